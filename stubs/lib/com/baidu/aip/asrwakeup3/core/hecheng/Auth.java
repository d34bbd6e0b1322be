// Stand-in for the hecheng (speech synthesis) module of Baidu's speech samples, not served by a
// registry: the app's keys, read from the manifest's meta-data (empty when it names none).
package com.baidu.aip.asrwakeup3.core.hecheng;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Auth {

    private static Auth instance;
    private final Bundle meta;

    private Auth(Context context) {
        Bundle b = null;
        try {
            b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
            // no meta-data
        }
        meta = b == null ? new Bundle() : b;
    }

    public static synchronized Auth getInstance(Context context) {
        if (instance == null) {
            instance = new Auth(context.getApplicationContext());
        }
        return instance;
    }

    private String get(String key) {
        Object v = meta.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public String getAppId() {
        return get("com.baidu.speech.APP_ID");
    }

    public String getAppKey() {
        return get("com.baidu.speech.API_KEY");
    }

    public String getSecretKey() {
        return get("com.baidu.speech.SECRET_KEY");
    }
}
