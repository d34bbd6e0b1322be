package com.calmemex.ddgj.beans;

/**
 * Posted on the EventBus when a payment has ended: isOK() tells whether it was paid.
 */
public class OrderPaySuccessBeans {

    private final boolean ok;

    public OrderPaySuccessBeans(boolean ok) {
        this.ok = ok;
    }

    public boolean isOK() {
        return ok;
    }
}
