package com.cn.ixtero.base;

import android.app.Application;

/**
 * What the network layer needs to know about the app that uses it.
 */
public interface INetworkRequiredInfo {

    String getAppVersionName();

    String getAppVersionCode();

    boolean isDebug();

    Application getApplicationContext();
}
