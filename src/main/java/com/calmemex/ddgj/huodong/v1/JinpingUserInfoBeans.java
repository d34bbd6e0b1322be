/*
 * Holds a parsed server reply of the usual envelope shape: status, success flag, msg, Count and a
 * list of ResponseBean records. Each record carries Id, UId, InviteCode, SuperiorCode, three
 * whole-number ExtractionRMB amounts and ExtractionDay. The fields have capitalized names to match
 * the JSON keys, and getters and setters expose them.
 */
package com.calmemex.ddgj.huodong.v1;

import java.util.List;

public class JinpingUserInfoBeans {

    private int status;
    private boolean success;
    private String msg;
    /**
     * Count is a separate field from response, and nothing in this class keeps it equal to the
     * list size.
     */
    private int Count;
    /**
     * Null when the reply has no response key; callers must check before iterating.
     */
    private List<ResponseBean> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Static so a JSON library can build it without an outer instance.
     */
    public static class ResponseBean {

        private int Id;
        private int UId;
        private String InviteCode;
        private String SuperiorCode;
        /**
         * These amounts are plain int values, so the JSON value must be a whole number to bind.
         */
        private int OnExtractionRMB;
        private int OffExtractionRMB;
        private int ExtractionRMB;
        private int ExtractionDay;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUId() {
            return UId;
        }

        public void setUId(int UId) {
            this.UId = UId;
        }

        public String getInviteCode() {
            return InviteCode;
        }

        public void setInviteCode(String InviteCode) {
            this.InviteCode = InviteCode;
        }

        public String getSuperiorCode() {
            return SuperiorCode;
        }

        public void setSuperiorCode(String SuperiorCode) {
            this.SuperiorCode = SuperiorCode;
        }

        public int getOnExtractionRMB() {
            return OnExtractionRMB;
        }

        public void setOnExtractionRMB(int OnExtractionRMB) {
            this.OnExtractionRMB = OnExtractionRMB;
        }

        public int getOffExtractionRMB() {
            return OffExtractionRMB;
        }

        public void setOffExtractionRMB(int OffExtractionRMB) {
            this.OffExtractionRMB = OffExtractionRMB;
        }

        public int getExtractionRMB() {
            return ExtractionRMB;
        }

        public void setExtractionRMB(int ExtractionRMB) {
            this.ExtractionRMB = ExtractionRMB;
        }

        public int getExtractionDay() {
            return ExtractionDay;
        }

        public void setExtractionDay(int ExtractionDay) {
            this.ExtractionDay = ExtractionDay;
        }
    }
}
