package com.dy.safetyinspection.utils;

import android.content.Context;

import com.calmemex.ddgj.base.MyApplication;

/**
 * App-wide lookups that need only the application context.
 */
public class GlobalUtil {

    /**
     * The app's label as the system shows it (android:label of the application).
     */
    public static String getAppName() {
        Context context = MyApplication.getInstance();
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
