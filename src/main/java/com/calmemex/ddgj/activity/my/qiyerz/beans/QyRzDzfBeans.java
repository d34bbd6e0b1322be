/*
 * Holds the parsed annual-fee reply: a status, a message and a nested ResponseBean with the fee
 * and the order code it is paid under.
 */
package com.calmemex.ddgj.activity.my.qiyerz.beans;

/**
 * Reply of GetAnnualFeeInfo: the annual fee and its order code.
 */
public class QyRzDzfBeans {

    private int status;
    private String msg;
    /**
     * Null until set, so a reply without a response object leaves getResponse returning null.
     */
    private ResponseBean response;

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

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /** The fee and its order. */
    public static class ResponseBean {

        /**
         * The amount arrives as text, so any arithmetic on it needs parsing first.
         */
        private String Charge;
        private String Ordercode;

        public String getCharge() {
            return Charge;
        }

        public void setCharge(String Charge) {
            this.Charge = Charge;
        }

        public String getOrdercode() {
            return Ordercode;
        }

        public void setOrdercode(String Ordercode) {
            this.Ordercode = Ordercode;
        }
    }
}
