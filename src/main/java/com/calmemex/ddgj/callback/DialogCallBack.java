/*
 * Two-choice listener whose isOK and isCancal hooks take no arguments.
 */
package com.calmemex.ddgj.callback;

public interface DialogCallBack {
    void isOK();

    void isCancal();
}
