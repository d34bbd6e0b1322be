/*
 * Holds a flag and a message string, exposed only through getters.
 */
package com.calmemex.ddgj.activity.my.adapter;

public class BaseBen {

    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
