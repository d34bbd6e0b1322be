/*
 * Builds and caches one Retrofit instance with Gson conversion, RxJava 2 call adapters and an
 * OkHttp client that logs full traffic through LogUtil. The no-argument getInstance uses BASE_URL.
 * Passing another base URL replaces the cached instance, so the next default call rebuilds it.
 */
package com.calmemex.ddgj.rxjava;

import com.calmemex.ddgj.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitSingleton {
    public static final String BASE_URL = "https://www.apiopen.top/";
    private static Retrofit sRetrofit;
    private static final int DEFAULT_TIMEOUT = 5;  // 5 秒的超时

    public static Retrofit getInstance() {
        return getInstance(BASE_URL);
    }

    public static synchronized Retrofit getInstance(String baseUrl) {
        // The cache is keyed only by the base URL string, so alternating between two URLs builds a
        // new client on every switch. synchronized stops two threads from building at once.
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(baseUrl)) {
            //打印retrofit日志
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.e(message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//请求/响应行 + 头 + 体
            // Only the connect timeout uses DEFAULT_TIMEOUT; read and write timeouts keep OkHttp's
            // defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return sRetrofit;
    }
}
