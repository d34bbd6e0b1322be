/*
 * Holds the sign-in reply's numeric status and message, both filled through the setters. status
 * reads 0 and msg null until they are set.
 */
package com.calmemex.ddgj.huodong.v1;

/**
 * Reply of SMSignIn.
 */
public class JinpingDetailsQiandaoBeans {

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
