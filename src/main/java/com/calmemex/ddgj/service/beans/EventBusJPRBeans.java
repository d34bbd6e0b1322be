package com.calmemex.ddgj.service.beans;

/**
 * EventBus event: the alert text of a push notification.
 */
public class EventBusJPRBeans {

    private final String msg;

    public EventBusJPRBeans(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
