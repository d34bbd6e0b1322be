package com.calmemex.ddgj.beans;

/**
 * A frame for the socket service to send: its JSON text, the receiver and its type, and whether
 * it goes to a group.
 */
public class SocketEventBeans {

    private final String socketJson;
    private final String toid;
    private final String toType;
    private final boolean isQun;

    public SocketEventBeans(String socketJson, String toid, String toType, boolean isQun) {
        this.socketJson = socketJson;
        this.toid = toid;
        this.toType = toType;
        this.isQun = isQun;
    }

    public String getSocketJson() {
        return socketJson;
    }

    public String getToid() {
        return toid;
    }

    public String getToType() {
        return toType;
    }

    public boolean isQun() {
        return isQun;
    }
}
