/*
 * Generic itemClick hook delivering a typed value plus an int xuanzId.
 */
package com.calmemex.ddgj.callback;

public interface PickviewCallBackTT<T> {
    void itemClick(T value, int xuanzId);
}
