/*
 * Holds a response with a code, a count and a list of DataBean entries. Their fields match
 * XHomeTwoBeans.DataBean except that address, longitude and latitude are String rather than
 * Object. Unset fields keep Java defaults of zero, false or null.
 */
package com.calmemex.ddgj.activity.my.xunjian.beans;

import java.util.List;

public class XHomeZeroBeans {

    private int code;
    /**
     * Kept apart from data, so count and data.size() may differ.
     */
    private int count;
    /**
     * Null until setData runs.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int Id;
        private String PatrolName;
        /**
         * Coordinates are held as text and never converted here. Parsing them with
         * Double.parseDouble throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String PatrolAddress;
        private String SendLongitude;
        private String SendLatitude;
        /**
         * Remarks and IdCard are Object, so any value type, or null, fits.
         */
        private Object Remarks;
        private int ParentId;
        private Object IdCard;
        /**
         * IsLastLever and IsCheck default to false when never set.
         */
        private boolean IsLastLever;
        private boolean IsCheck;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getPatrolName() {
            return PatrolName;
        }

        public void setPatrolName(String PatrolName) {
            this.PatrolName = PatrolName;
        }

        public String getPatrolAddress() {
            return PatrolAddress;
        }

        public void setPatrolAddress(String PatrolAddress) {
            this.PatrolAddress = PatrolAddress;
        }

        public String getSendLongitude() {
            return SendLongitude;
        }

        public void setSendLongitude(String SendLongitude) {
            this.SendLongitude = SendLongitude;
        }

        public String getSendLatitude() {
            return SendLatitude;
        }

        public void setSendLatitude(String SendLatitude) {
            this.SendLatitude = SendLatitude;
        }

        public Object getRemarks() {
            return Remarks;
        }

        public void setRemarks(Object Remarks) {
            this.Remarks = Remarks;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public Object getIdCard() {
            return IdCard;
        }

        public void setIdCard(Object IdCard) {
            this.IdCard = IdCard;
        }

        /**
         * Accessor names repeat the Is prefix, as in isIsLastLever.
         */
        public boolean isIsLastLever() {
            return IsLastLever;
        }

        public void setIsLastLever(boolean IsLastLever) {
            this.IsLastLever = IsLastLever;
        }

        public boolean isIsCheck() {
            return IsCheck;
        }

        public void setIsCheck(boolean IsCheck) {
            this.IsCheck = IsCheck;
        }
    }
}
