/*
 * Gives the networking layer the version name and code from BuildConfig, a debug flag, and the
 * Application passed to the constructor.
 */
package com.dy.safetyinspection.base;

import android.app.Application;

import com.cn.ixtero.base.INetworkRequiredInfo;
import com.dy.safetyinspection.BuildConfig;

public class NetworkRequestInfo implements INetworkRequiredInfo {

    private Application mApplication;

    public NetworkRequestInfo(Application application) {
        mApplication = application;

    }

    @Override
    public String getAppVersionName() {
        return  BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAppVersionCode() {
        // The int code is turned into text, so 48 becomes "48".
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public Application getApplicationContext() {
        return mApplication;
    }

}
