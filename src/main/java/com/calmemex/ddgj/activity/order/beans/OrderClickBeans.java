package com.calmemex.ddgj.activity.order.beans;

/**
 * Reply of UserClick (an order confirmed as completed): the server's message.
 */
public class OrderClickBeans {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
