/*
 * Holds a reply made of a status, success flag, message, count and a list of records. Each record
 * carries ids, an invite code, a superior code and four whole-number figures. All access goes
 * through plain getters and setters with no checks. The list stays null until setResponse is
 * called, and nothing here ties Count to the list size.
 */
package com.calmemex.ddgj.huodong.v1;

import java.util.List;

public class JinpingDetailsUserInfoBeans {

    private int status;
    private boolean success;
    private String msg;
    private int Count;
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

    public void setCount(int count) {
        Count = count;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {

        private int Id;
        private int UId;
        private String InviteCode;
        /**
         * Typed as Object, so it keeps whatever value is assigned without any conversion, and
         * callers must check its runtime type.
         */
        private Object SuperiorCode;
        /**
         * The extraction figures are int, so they hold whole numbers only and cannot keep a
         * fractional part.
         */
        private int OnExtractionRMB;
        private int OffExtractionRMB;
        private int ExtractionRMB;
        private int ExtractionDay;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getUId() {
            return UId;
        }

        /**
         * The parameter has the same name as the field, so this setter needs this to assign it,
         * unlike the other setters.
         */
        public void setUId(int UId) {
            this.UId = UId;
        }

        public String getInviteCode() {
            return InviteCode;
        }

        public void setInviteCode(String inviteCode) {
            InviteCode = inviteCode;
        }

        public Object getSuperiorCode() {
            return SuperiorCode;
        }

        public void setSuperiorCode(Object superiorCode) {
            SuperiorCode = superiorCode;
        }

        public int getOnExtractionRMB() {
            return OnExtractionRMB;
        }

        public void setOnExtractionRMB(int onExtractionRMB) {
            OnExtractionRMB = onExtractionRMB;
        }

        public int getOffExtractionRMB() {
            return OffExtractionRMB;
        }

        public void setOffExtractionRMB(int offExtractionRMB) {
            OffExtractionRMB = offExtractionRMB;
        }

        public int getExtractionRMB() {
            return ExtractionRMB;
        }

        public void setExtractionRMB(int extractionRMB) {
            ExtractionRMB = extractionRMB;
        }

        public int getExtractionDay() {
            return ExtractionDay;
        }

        public void setExtractionDay(int extractionDay) {
            ExtractionDay = extractionDay;
        }
    }
}
