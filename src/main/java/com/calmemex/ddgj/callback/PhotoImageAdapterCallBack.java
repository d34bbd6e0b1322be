/*
 * Single argumentless hook named setPermisss that returns nothing.
 */
package com.calmemex.ddgj.callback;

public interface PhotoImageAdapterCallBack {

    void setPermisss();

}
