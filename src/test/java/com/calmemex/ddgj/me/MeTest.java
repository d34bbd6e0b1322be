package com.calmemex.ddgj.me;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dy.safetyinspection.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the Me tab's tests: the older version's session and a host for its fragments. */
public abstract class MeTest extends AppTest {

    static final String U1 = "u0000000-0000-4000-8000-000000000001";
    static final String U2 = "u0000000-0000-4000-8000-000000000002";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE);
    }

    /** The session that a login of seed user 1 (uid U1) or 2 (U2) leaves. */
    static void login(String uid) {
        boolean first = U1.equals(uid);
        prefs().edit().putBoolean("isLogin", true).putString("userid", uid)
                .putString("phone", first ? "13900000001" : "13900000002")
                .putString("name", first ? "张明" : "李华")
                .putString("headerImage", first ? "upload/img/avatar1.png" : "").commit();
    }

    /** A started activity holding the fragment. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }
}
