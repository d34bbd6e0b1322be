/*
 * Holds a reply with a status code, success flag, message and count plus a single nested
 * ResponseBean, all as plain getter and setter pairs that store values unchanged. Fields never set
 * keep Java defaults (0, false, null), so getResponse() is null until setResponse is called.
 */
package com.calmemex.ddgj.activity.my.qiyerz.beans;

public class QyRzYrzBeans {

    private int status;
    private boolean success;
    private String msg;
    private int Count;
    private ResponseBean response;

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

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Static nested class with one int field, UId, and String fields for everything else, so
     * nothing here parses or checks formats.
     */
    public static class ResponseBean {

        private int UId;
        private String OrganizationCode;
        private String OrganizationName;
        private String BusinessLicenseAddress;
        private String BusinessLicenseImg;
        private String EnterpisePerson;
        private String Phone;
        /**
         * Longitude and Latitude are Strings, so a caller that needs numbers must parse them and
         * handle null or non-numeric text itself.
         */
        private String Longitude;
        private String Latitude;
        private String Remark;

        public int getUId() {
            return UId;
        }

        /**
         * The parameter is lower-case uId, so the bare UId on the left already means the field and
         * needs no this. prefix; renaming the parameter to UId would make the line assign the
         * parameter to itself.
         */
        public void setUId(int uId) {
            UId = uId;
        }

        public String getOrganizationCode() {
            return OrganizationCode;
        }

        public void setOrganizationCode(String OrganizationCode) {
            this.OrganizationCode = OrganizationCode;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String OrganizationName) {
            this.OrganizationName = OrganizationName;
        }

        public String getBusinessLicenseAddress() {
            return BusinessLicenseAddress;
        }

        public void setBusinessLicenseAddress(String BusinessLicenseAddress) {
            this.BusinessLicenseAddress = BusinessLicenseAddress;
        }

        public String getBusinessLicenseImg() {
            return BusinessLicenseImg;
        }

        public void setBusinessLicenseImg(String BusinessLicenseImg) {
            this.BusinessLicenseImg = BusinessLicenseImg;
        }

        public String getEnterpisePerson() {
            return EnterpisePerson;
        }

        public void setEnterpisePerson(String EnterpisePerson) {
            this.EnterpisePerson = EnterpisePerson;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
