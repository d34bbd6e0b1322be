package com.calmemex.ddgj.shell;

import android.content.Context;

import com.dy.safetyinspection.AppTest;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The older version's session (prefs "userInfoFile") and the stand-in's SMS outbox. */
public abstract class ShellAppTest extends AppTest {

    static final String USER1 = "101";

    static String host() {
        return System.getProperty("safety.host", "127.0.0.1");
    }

    /** What a login of the given seed user leaves in the older version's prefs. */
    static void session(String uid) {
        ddgjSession(uid).apply();
    }

    static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).getString(key, "");
    }

    static boolean isLogin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }

    /** The last SMS code the stand-in sent to the phone, as the phone's inbox shows it. */
    static String smsCode(String phone) throws Exception {
        try (InputStream in = new URL("http://" + host() + ":5050/sms/outbox?account=" + phone).openStream()) {
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new org.json.JSONObject(body).optString("code");
        }
    }
}
