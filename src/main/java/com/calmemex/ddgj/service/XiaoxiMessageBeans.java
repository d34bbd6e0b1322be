package com.calmemex.ddgj.service;

/** A chat message that arrived through the socket: its text, its code and the code's text. */
public class XiaoxiMessageBeans {

    private final String xioaxiString;
    private final String code;
    private final String msg;

    public XiaoxiMessageBeans(String xioaxiString, String code, String msg) {
        this.xioaxiString = xioaxiString;
        this.code = code;
        this.msg = msg;
    }

    public String getXioaxiString() {
        return xioaxiString;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
