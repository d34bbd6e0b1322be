/*
 * Carries the rating reply's numeric status and its message text; the setters fill both fields and
 * the getters return them unchanged.
 */
package com.calmemex.ddgj.fragment.beans;

/**
 * Reply to a submitted rating (SubmitOrderAssess, PostEnterpriseServiceAssess).
 */
public class PingjiaBeans {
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
