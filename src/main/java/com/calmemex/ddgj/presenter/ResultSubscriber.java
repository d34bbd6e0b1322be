/*
 * Adapts a Reactive Streams Subscriber to the app's Callback. It requests every item up front and
 * turns each item or error into onSuccess or onFailure, each followed by onComplete.
 */
package com.calmemex.ddgj.presenter;

import android.content.Context;

import com.calmemex.ddgj.callback.Callback;
import com.calmemex.ddgj.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ResultSubscriber<T> implements Subscriber<T> {
    private Context mContext;
    private Callback<T> callback;

    public ResultSubscriber(Context context, Callback<T> callback) {
        this.mContext = context;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Unbounded demand, so this subscriber never holds the publisher back.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // Timeouts and refused connections still reach the callback, but they are not logged.
        if (!(t instanceof SocketTimeoutException) && !(t instanceof ConnectException)) {
            LogUtil.e(t.getMessage());
        }
        callback.onFailure("onFailure=" + t.getMessage());
        callback.onComplete();
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
        callback.onComplete();
    }
}
