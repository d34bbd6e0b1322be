package com.calmemex.ddgj.activity.home.beans;

/**
 * GetServiceChargeById's reply: status 200 when the area is served, with the service's charge in response;
 * otherwise msg says why.
 */
public class GetServiceChargeByIdBeans {

    private int status;
    private String msg;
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
