/*
 * Three-choice listener offering isOK, isDetele and isCancal hooks, none taking arguments.
 */
package com.calmemex.ddgj.callback;

public interface DialogCallBackThree {
    void isOK();

    void isDetele();


    void isCancal();
}
