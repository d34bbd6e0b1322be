package com.calmemex.ddgj.base;

import android.app.Application;

import com.cn.ixtero.TecentNetworkApi;
import com.dy.safetyinspection.base.NetworkRequestInfo;
import com.tencent.mmkv.MMKV;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: the start-up that the screens rely on (MMKV, the network layer, push
 * after the user has agreed to the terms) and the global context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        TecentNetworkApi.init(new NetworkRequestInfo(this));
        if ("true".equals(MMKV.defaultMMKV().decodeString("XIEYI"))) {
            JPushInterface.init(this);
        }
    }
}
