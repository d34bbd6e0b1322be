/*
 * itemClick hook delivering a string value plus an int type.
 */
package com.calmemex.ddgj.callback;

public interface PickviewCallBackT {
    void itemClick(String value, int type);
}
