/*
 * Reads the app's own package info from the package manager and returns its version code or its
 * version name. If the package lookup fails, the code comes back as 0 and the name as an empty
 * string.
 */
package com.calmemex.ddgj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name and code.
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
