package com.calmemex.ddgj.base;

import android.app.Application;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.cn.ixtero.TecentNetworkApi;
import com.dy.safetyinspection.base.NetworkRequestInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import okio.BufferedSource;
import okio.Okio;

/**
 * The app's Application: the start-up that the screens rely on (MMKV, the network layer, push
 * after the user has agreed to the terms) and the global context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Image placeholders of the older screens: loading, no address, failed. */
    public static int image1 = R.drawable.placeholder;
    public static int image2 = R.drawable.placeholder;
    public static int image3 = R.drawable.error;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        TecentNetworkApi.init(new NetworkRequestInfo(this));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        if ("true".equals(MMKV.defaultMMKV().decodeString("XIEYI"))) {
            JPushInterface.init(this);
        }
    }

    /** The device API's base, without a trailing slash. */
    public String getUrl() {
        return "http://" + NetUtil.socket_deviceurl + ":6060";
    }

    /** Demo device lists of the older version (shown when the setting "xunicanshu" asks for them): a household each, in assets. */
    public String getResultDemo4() {
        return asset("ddgj_demo4.json");
    }

    public String getResultDemo5() {
        return asset("ddgj_demo5.json");
    }

    private String asset(String name) {
        try (BufferedSource in = Okio.buffer(Okio.source(getAssets().open(name)))) {
            return in.readUtf8();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
