/*
 * Each call builds the API interface from the shared Retrofit instance and runs the request on the
 * IO scheduler. It then delivers the result on the main thread to a ResultSubscriber that wraps
 * the caller's callback. The two methods differ only in endpoint and result type.
 */
package com.calmemex.ddgj.model;

import android.content.Context;

import com.calmemex.ddgj.beans.MeituBeans;
import com.calmemex.ddgj.beans.WeatherBeans;
import com.calmemex.ddgj.callback.Callback;
import com.calmemex.ddgj.presenter.ResultSubscriber;
import com.calmemex.ddgj.rxjava.ProjectApi;
import com.calmemex.ddgj.rxjava.RetrofitSingleton;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The demo weather and picture API through Retrofit, results on the main thread.
 */
public class LoginModel {

    public static void getLogin(Context context, String city, Callback<WeatherBeans> callback) {
        // toFlowable turns the source into a Flowable so a Subscriber can take it. The LATEST
        // strategy keeps only the newest item if the subscriber falls behind.
        RetrofitSingleton.getInstance().create(ProjectApi.class).getWeather(city)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST).subscribe(new ResultSubscriber<WeatherBeans>(context, callback));
    }

    public static void getMeitu(Context context, String page, Callback<MeituBeans> callback) {
        RetrofitSingleton.getInstance().create(ProjectApi.class).getMeitu(page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST).subscribe(new ResultSubscriber<MeituBeans>(context, callback));
    }
}
