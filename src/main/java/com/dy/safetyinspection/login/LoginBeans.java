/*
 * Holds the login reply as Gson fills it: status, success, msg and response bind by field name
 * under Gson's default naming, and each entry maps its capitalised keys through @SerializedName.
 * An entry pairs the customer's own Id, Name and Telephone with contact fields for an account
 * manager and a mechanic. Every entry field is a String, and any missing key leaves null.
 */
package com.dy.safetyinspection.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Customer/Login, one entry per customer of the account: the usual status/success/msg envelope around response.
 */
public class LoginBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null if the key is missing and empty for []; with several customers on the account, each
     * arrives as its own entry, in the order of the JSON array.
     */
    private List<ResponseDTO> response;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResponseDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseDTO> response) {
        this.response = response;
    }

    /**
     * Static nested, so Gson can create each entry without an enclosing LoginBeans instance.
     */
    public static class ResponseDTO {

        @SerializedName("Id")
        private String id;
        @SerializedName("Name")
        private String name;
        @SerializedName("Telephone")
        private String telephone;
        /**
         * AccountManager, AccountManagerTel and AccountManagerName are three separate keys; the
         * annotation strings must match the server's spelling exactly, since a mismatch leaves the
         * field null without an error.
         */
        @SerializedName("AccountManager")
        private String accountManager;
        @SerializedName("AccountManagerTel")
        private String accountManagerTel;
        @SerializedName("AccountManagerName")
        private String accountManagerName;
        /**
         * Ids are held as String, and Gson still reads a JSON number here as its text, so a
         * MechanicId of 42 comes out as "42".
         */
        @SerializedName("MechanicId")
        private String mechanicId;
        @SerializedName("MechanicTel")
        private String mechanicTel;
        @SerializedName("MechanicName")
        private String mechanicName;
        /**
         * CreateTime stays as the server's text; nothing here parses it.
         */
        @SerializedName("CreateTime")
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAccountManager() {
            return accountManager;
        }

        public void setAccountManager(String accountManager) {
            this.accountManager = accountManager;
        }

        public String getAccountManagerTel() {
            return accountManagerTel;
        }

        public void setAccountManagerTel(String accountManagerTel) {
            this.accountManagerTel = accountManagerTel;
        }

        public String getAccountManagerName() {
            return accountManagerName;
        }

        public void setAccountManagerName(String accountManagerName) {
            this.accountManagerName = accountManagerName;
        }

        public String getMechanicId() {
            return mechanicId;
        }

        public void setMechanicId(String mechanicId) {
            this.mechanicId = mechanicId;
        }

        public String getMechanicTel() {
            return mechanicTel;
        }

        public void setMechanicTel(String mechanicTel) {
            this.mechanicTel = mechanicTel;
        }

        public String getMechanicName() {
            return mechanicName;
        }

        public void setMechanicName(String mechanicName) {
            this.mechanicName = mechanicName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
