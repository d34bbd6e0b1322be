package com.calmemex.ddgj.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cn.ixtero.base.NetStaticString;
import com.dy.safetyinspection.AppTest;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Base of the Me tab's tests: the older version's session and a host for its fragments. */
public abstract class MeTest extends AppTest {

    static final String U1 = "101";
    static final String U2 = "102";

    /** The stand-in server's reply to a form posted to its port 5051 (a GET without a form). */
    static String call(String path, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url(NetStaticString.local("http://203.0.113.10:5051" + path));
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The back office's review of the user's certification form. */
    static void review(String uid, boolean pass) throws Exception {
        call("/api/admin/ReviewAuthen", "uid", uid, "pass", pass ? "1" : "0");
    }

    /** A small picture, as the picker would return it. */
    static Intent picked(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        return new Intent().setData(Uri.fromFile(photo));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE);
    }

    /** The session that a login of seed user 1 (uid U1) or 2 (U2) leaves. */
    static void login(String uid) {
        boolean first = U1.equals(uid);
        ddgjSession(uid).putString("phone", first ? "13900000001" : "13900000002")
                .putString("name", first ? "张明" : "李华")
                .putString("headerImage", first ? "upload/img/avatar1.png" : "").commit();
    }

    /** Whether the next screen the app started (on any activity) is this one. */
    static boolean opened(Activity activity, Class<?> screen) {
        Intent next = nextStarted(activity);
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
    }

    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /** Starts the screen; it is destroyed after the test, so that it leaves the event bus. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    /** A started activity holding the fragment. */
    FragmentActivity host(Fragment fragment) {
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }
}
