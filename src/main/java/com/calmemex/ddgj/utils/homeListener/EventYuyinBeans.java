/*
 * Holds one string value under isKay. It is set at construction and can be replaced through the
 * setter.
 */
package com.calmemex.ddgj.utils.homeListener;

public class EventYuyinBeans {
    private String isKay;

    public EventYuyinBeans(String isKay) {
        this.isKay = isKay;
    }

    public String getIsKay() {
        return isKay;
    }

    public void setIsKay(String isKay) {
        this.isKay = isKay;
    }
}
