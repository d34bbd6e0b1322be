/*
 * Generic listener with failure-message, error, typed success and completion hooks.
 */
package com.calmemex.ddgj.callback;

public interface Callback<T> {
    void onFailure(String errorMsg);

    void onError();

    void onSuccess(T t);

    void onComplete();
}
