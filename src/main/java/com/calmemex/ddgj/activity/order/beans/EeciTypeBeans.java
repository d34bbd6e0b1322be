/*
 * Holds the parsed reply that gives an order its second order code and the charge tied to it,
 * along with a status code.
 */
package com.calmemex.ddgj.activity.order.beans;

/**
 * Reply of GetTwoOrderCode: the second (supplementary) order code of an order and its charge.
 */
public class EeciTypeBeans {
    private int status;
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        public String TowOrderCode;
        /**
         * A double, unlike the text Charge of the annual-fee reply, so it can be used in
         * arithmetic directly.
         */
        public double Charge;

        public String getTowOrderCode() {
            return TowOrderCode;
        }

        public double getCharge() {
            return Charge;
        }
    }
}
