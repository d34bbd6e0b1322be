/*
 * Holds a customer's contract list as Gson fills it: the envelope binds by field name under Gson's
 * default naming, and each contract summary binds its capitalised keys through @SerializedName.
 * Each entry holds an Id, a name, the provider, the signing period and the state, all as Strings;
 * missing keys leave null.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Customer/GetContractListByCustomer: the usual status/success/msg envelope around response.
 */
public class GetContractListByCustomerBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when response is absent and empty for []; entries keep the order of the JSON array.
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

    public static class ResponseDTO {

        /**
         * The Id is text; a JSON number is read here as its digits.
         */
        @SerializedName("Id")
        private String id;
        /**
         * The key is spelled ConttractName, and the annotation has to keep that spelling or the
         * name stays null.
         */
        @SerializedName("ConttractName")
        private String conttractName;
        @SerializedName("ServiceProviderName")
        private String serviceProviderName;
        /**
         * Both signing times stay as the server's text, so ordering or comparing them needs
         * parsing first.
         */
        @SerializedName("SignStartTime")
        private String signStartTime;
        @SerializedName("SignEndTime")
        private String signEndTime;
        /**
         * ContractState is plain text; no allowed values are checked here.
         */
        @SerializedName("ContractState")
        private String contractState;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getConttractName() {
            return conttractName;
        }

        public void setConttractName(String conttractName) {
            this.conttractName = conttractName;
        }

        public String getServiceProviderName() {
            return serviceProviderName;
        }

        public void setServiceProviderName(String serviceProviderName) {
            this.serviceProviderName = serviceProviderName;
        }

        public String getSignStartTime() {
            return signStartTime;
        }

        public void setSignStartTime(String signStartTime) {
            this.signStartTime = signStartTime;
        }

        public String getSignEndTime() {
            return signEndTime;
        }

        public void setSignEndTime(String signEndTime) {
            this.signEndTime = signEndTime;
        }

        public String getContractState() {
            return contractState;
        }

        public void setContractState(String contractState) {
            this.contractState = contractState;
        }
    }
}
