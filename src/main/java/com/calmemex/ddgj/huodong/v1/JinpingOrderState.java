/*
 * Holds the order-state reply: a numeric status, a message and, as a nested object, the pending
 * order's price and code. The status decides whether response is worth reading.
 */
package com.calmemex.ddgj.huodong.v1;

/**
 * Reply of GetSMOrderState: status 404 (no order), 1 (an unpaid order, in response) or 200 (paid).
 */
public class JinpingOrderState {

    private int status;
    private String msg;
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

    /**
     * Null until setResponse runs. Of the status codes listed above, only status 1 is described as
     * carrying an order, so check status before reading this.
     */
    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /** The promotion order: its price and code. */
    public static class ResponseBean {

        private String Price;
        private String Ordercode;

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getOrdercode() {
            return Ordercode;
        }

        public void setOrdercode(String Ordercode) {
            this.Ordercode = Ordercode;
        }
    }
}
