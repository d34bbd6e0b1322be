/*
 * itemClick hook delivering a string value plus an int po.
 */
package com.calmemex.ddgj.callback;

public interface PickviewCallBackNVP {
    void itemClick(String value, int po);
}
