/*
 * Holds a status, a message and a list of service types, each with a numeric id, a name and a
 * charge. The class only stores values and does no conversion.
 */
package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/**
 * GetServiceTypesByArea's reply: the service types offered in an area, with their charge.
 */
public class FuwuFenleiBeans {

    private int status;
    private String msg;
    /**
     * Null until set; readers should treat null and an empty list alike.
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
        /**
         * The charge stays a string, so any sum or comparison must parse it first.
         */
        private String Charge;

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

        public String getCharge() {
            return Charge;
        }

        public void setCharge(String charge) {
            Charge = charge;
        }
    }
}
