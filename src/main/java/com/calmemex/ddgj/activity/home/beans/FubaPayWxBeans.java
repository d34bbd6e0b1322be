package com.calmemex.ddgj.activity.home.beans;

/**
 * CreatePrepaidOrder's reply: the WeChat prepay order the pay screens hand to the WeChat SDK.
 */
public class FubaPayWxBeans {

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

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /** The prepay order's fields, as in PostOrderInfoWxPay's reply. */
    public static class ResponseBean extends com.calmemex.ddgj.beans.PostOrderInfoWxPayBeans.DataBean {
    }
}
