package com.calmemex.ddgj.activity.login.beans;

/**
 * EventBus event: a user has logged in or registered.
 */
public class LoginSuccessBeans {

    private final String msg;

    public LoginSuccessBeans(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
