/*
 * Listener with an argumentless isok hook and an isNo hook carrying a boolean.
 */
package com.calmemex.ddgj.callback;

public interface WeixiuOrderZiEnginnerListCallBack {
    void isok();
    void isNo(boolean isNo);
}
