/*
 * Holds a reply whose response is a list of ResponseBean rows, next to a status code, success
 * flag, message and count, each behind a plain getter and setter. The list is stored and handed
 * out by reference, so changes made through getResponse() show up in this object. It stays null
 * until setResponse is called.
 */
package com.calmemex.ddgj.activity.my.qiyerz.beans;

import java.util.List;

public class QyXunjianBeans {

    private int status;
    private boolean success;
    private String msg;
    /**
     * Count is stored separately from the list, so nothing here keeps it equal to the list's size.
     */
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

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {

        private String OrderCode;
        private int JobId;
        private String EngineerName;
        /**
         * JobTime is kept as a String; any date parsing is left to the caller.
         */
        private String JobTime;
        private int State;
        /**
         * IsMaintenance and IsBuyDatum are int fields, not booleans, so callers compare them
         * against numbers; both are 0 when unset.
         */
        private int IsMaintenance;
        private int IsBuyDatum;
        /**
         * Money is a double, so amounts are binary floating point and sums or equality checks can
         * be off by tiny fractions.
         */
        private double Money;

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public int getJobId() {
            return JobId;
        }

        public void setJobId(int JobId) {
            this.JobId = JobId;
        }

        public String getEngineerName() {
            return EngineerName;
        }

        public void setEngineerName(String EngineerName) {
            this.EngineerName = EngineerName;
        }

        public String getJobTime() {
            return JobTime;
        }

        public void setJobTime(String JobTime) {
            this.JobTime = JobTime;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getIsMaintenance() {
            return IsMaintenance;
        }

        public void setIsMaintenance(int IsMaintenance) {
            this.IsMaintenance = IsMaintenance;
        }

        public int getIsBuyDatum() {
            return IsBuyDatum;
        }

        public void setIsBuyDatum(int IsBuyDatum) {
            this.IsBuyDatum = IsBuyDatum;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }
    }
}
