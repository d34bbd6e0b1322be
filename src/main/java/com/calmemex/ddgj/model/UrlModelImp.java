/*
 * Callback contract for request results; the tag identifies which request produced each reply.
 */
package com.calmemex.ddgj.model;

public interface UrlModelImp {
    void showSuccess(String msg, int tag);

    void showError(String msg);
}
