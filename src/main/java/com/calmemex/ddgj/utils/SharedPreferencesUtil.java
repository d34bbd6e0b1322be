/*
 * Thin wrapper that opens the named SharedPreferences file in private mode on every call and reads
 * or writes one String, boolean or float key. getInstall builds a new wrapper each time, and the
 * wrapper keeps no state besides the context.
 */
package com.calmemex.ddgj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes SharedPreferences; every call names the preference file (the app uses
 * "userInfoFile").
 */
public class SharedPreferencesUtil {

    private final Context context;

    public SharedPreferencesUtil(Context context) {
        // Holding the application context keeps the wrapper from pinning an Activity. The given
        // context is used only when that one is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SharedPreferencesUtil getInstall(Context context) {
        return new SharedPreferencesUtil(context);
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public void putString(String file, String key, String value) {
        // apply() writes to disk in the background, but a following get already sees the new
        // value.
        prefs(file).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public float getFloat(String file, String key, float defValue) {
        return prefs(file).getFloat(key, defValue);
    }

    public void putFloat(String file, String key, float value) {
        prefs(file).edit().putFloat(key, value).apply();
    }
}
