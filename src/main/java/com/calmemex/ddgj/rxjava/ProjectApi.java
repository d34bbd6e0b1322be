/*
 * Retrofit service interface. Each method issues a GET relative to the Retrofit base URL, sends
 * its String argument as the named query parameter, and returns an RxJava 2 Observable of the
 * converted body.
 */
package com.calmemex.ddgj.rxjava;

import com.calmemex.ddgj.beans.MeituBeans;
import com.calmemex.ddgj.beans.WeatherBeans;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProjectApi {

    /**
     * 获取当前天气情况 ${@param  city:北京}
     * https://www.apiopen.top/weatherApi?city=北京
     */
    @GET("weatherApi")
    Observable<WeatherBeans> getWeather(@Query("city") String city);


    /**
     * 获取美图
     * ${@param page:1}
     * https://www.apiopen.top/meituApi?page=1
     */
    @GET("meituApi")
    Observable<MeituBeans> getMeitu(@Query("page") String page);
}
