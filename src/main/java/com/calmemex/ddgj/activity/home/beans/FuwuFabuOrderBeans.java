/*
 * Holds the reply shared by order creation and assignment: a status, a message and, in response,
 * the new order's code as a plain string.
 */
package com.calmemex.ddgj.activity.home.beans;

/**
 * CreateServiceOrder's and AssignServiceOrder's reply: the new order's code in response.
 */
public class FuwuFabuOrderBeans {

    private int status;
    private String msg;
    /**
     * A string rather than an object, so no nested fields are parsed.
     */
    private String response;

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

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
