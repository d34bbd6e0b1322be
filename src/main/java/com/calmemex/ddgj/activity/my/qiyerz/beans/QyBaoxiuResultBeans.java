/*
 * Holds the parsed reply to submitting an enterprise repair order: only a status code and a
 * message, with no order data returned.
 */
package com.calmemex.ddgj.activity.my.qiyerz.beans;

/**
 * Reply of PostEnterpriseOrder.
 */
public class QyBaoxiuResultBeans {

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
