package com.calmemex.ddgj.service.beans;

/**
 * EventBus event: a push broadcast arrived.
 */
public class EventBusMyJPReceiverBeans {

    private final String msg;

    public EventBusMyJPReceiverBeans(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
