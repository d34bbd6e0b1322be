/*
 * Single hook, isOk, that receives one int value.
 */
package com.calmemex.ddgj.callback;

public interface HuatiDetailsCallBack {
    void isOk(int i);
}
