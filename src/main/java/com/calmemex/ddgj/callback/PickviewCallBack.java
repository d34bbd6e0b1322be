/*
 * Single itemClick hook that delivers one string value.
 */
package com.calmemex.ddgj.callback;

public interface PickviewCallBack {
    void itemClick(String value);
}
