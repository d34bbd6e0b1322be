/*
 * Holds a response with a code, a count and a list of DataBean entries, each with a name, a parent
 * id and two flags. Its address and coordinate fields are typed Object, so they accept any value,
 * and callers must check the runtime type before use. Fields keep Java defaults until set: zero,
 * false or null.
 */
package com.calmemex.ddgj.activity.my.xunjian.beans;

import java.util.List;

public class XHomeTwoBeans {

    private int code;
    /**
     * count is stored separately from data, and nothing here keeps it equal to data.size().
     */
    private int count;
    /**
     * Null until setData is called, so getData can return null.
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

    /**
     * Every field is a plain value with no logic linking them. ParentId is an int that is never
     * checked against any Id.
     */
    public static class DataBean {

        private int Id;
        private String PatrolName;
        /**
         * PatrolAddress, SendLongitude and SendLatitude are Object here, so a number, a string or
         * null all fit. XHomeZeroBeans types the same three as String.
         */
        private Object PatrolAddress;
        private Object SendLongitude;
        private Object SendLatitude;
        private Object Remarks;
        private int ParentId;
        private Object IdCard;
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

        public Object getPatrolAddress() {
            return PatrolAddress;
        }

        public void setPatrolAddress(Object PatrolAddress) {
            this.PatrolAddress = PatrolAddress;
        }

        public Object getSendLongitude() {
            return SendLongitude;
        }

        public void setSendLongitude(Object SendLongitude) {
            this.SendLongitude = SendLongitude;
        }

        public Object getSendLatitude() {
            return SendLatitude;
        }

        public void setSendLatitude(Object SendLatitude) {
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
         * The getter names keep the Is prefix from the field, giving isIsLastLever and isIsCheck.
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
