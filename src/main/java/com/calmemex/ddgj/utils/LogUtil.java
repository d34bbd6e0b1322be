package com.calmemex.ddgj.utils;

import android.util.Log;

/**
 * Log output that can be switched off with {@link #ENABLED}.
 */
public class LogUtil {

    public static boolean ENABLED = true;

    public static void i(String tag, String msg) {
        if (ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (ENABLED) {
            Log.e("LogUtil", String.valueOf(msg));
        }
    }
}
