/*
 * Single hook passing an order id and a beizhu string to cancalOreder.
 */
package com.calmemex.ddgj.callback;

public interface WeixiuOrderCancalCallback {
    void cancalOreder(String id, String beizhu);
}
