/*
 * Holds the engineer list that JigongLeidaActivity reads. That screen shows the first character of
 * Name followed by 师傅, shows WorkingAge in years and shows TakingOrders as 接单中 or 休息中. It also
 * passes Id on to the detail screen as a string.
 */
package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/**
 * GetEngineersByAreaId's reply: the engineers of an area.
 */
public class JigongLeidaBeans {

    private int status;
    private String msg;
    /**
     * JigongLeidaActivity treats null and an empty list alike and shows its empty text for both.
     */
    private List<ResponseBean> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {
        private int Id;
        private String Name;
        private int WorkingAge;
        /**
         * False when unset, so a row without the value reads 休息中.
         */
        private boolean TakingOrders;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getWorkingAge() {
            return WorkingAge;
        }

        public void setWorkingAge(int workingAge) {
            WorkingAge = workingAge;
        }

        public boolean isTakingOrders() {
            return TakingOrders;
        }

        public void setTakingOrders(boolean takingOrders) {
            TakingOrders = takingOrders;
        }
    }
}
