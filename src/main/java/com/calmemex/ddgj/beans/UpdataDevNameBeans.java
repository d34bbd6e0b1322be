package com.calmemex.ddgj.beans;

/**
 * EventBus event: a device was renamed on the server.
 */
public class UpdataDevNameBeans {

    private final String tag;

    public UpdataDevNameBeans(String tag) {
        this.tag = tag;
    }
}
