package com.calmemex.ddgj.activity.order.beans;

/**
 * Reply of UserClick (an order confirmed as completed): its status and message.
 */
public class OrderClickBeans {

    private int status;
    private String msg;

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
}
