package com.calmemex.ddgj.beans;

/**
 * One alarm in the alarm pop-up: its text, the home info "home;room;type;number" and the user.
 */
public class TransparencyBeans {

    private final String msg;
    private final String homeinfo;
    private final String userid;

    public TransparencyBeans(String msg, String homeinfo, String userid) {
        this.msg = msg;
        this.homeinfo = homeinfo;
        this.userid = userid;
    }

    public String getMsg() {
        return msg;
    }

    public String getHomeinfo() {
        return homeinfo;
    }

    public String getUserid() {
        return userid;
    }
}
