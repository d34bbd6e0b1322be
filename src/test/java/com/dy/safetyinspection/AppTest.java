package com.dy.safetyinspection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the screen tests: the stand-in server on the port the app names, and ways to wait for
 * a reply while the main looper is paused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startAll();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the screen that the intent names by its component, as the host starts a started intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, 50 ms of its clock a step, until the condition holds, for ten seconds at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a frame on the older version's socket (6666) and returns the server's answer. */
    protected static String send(Socket socket, BufferedReader in, String frame) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write((frame + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return new JSONObject(in.readLine()).optString("msg");
    }

    /**
     * Sends a frame to a user whose socket service has just started: it connects ten seconds after it starts, logs in
     * a second later and retries on its own clock; until it is in, the server answers that it is not online. So the
     * frame goes again, a second of the main looper's clock apart, until the server passes it on.
     */
    protected static void sendOnceOnline(Socket socket, BufferedReader in, String frame) throws Exception {
        String answer = "";
        for (int second = 0; second < 60 && !answer.equals("发送成功"); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            answer = send(socket, in, frame);
        }
        assertEquals("发送成功", answer);
    }

    /** The older version's session ("userInfoFile"): userid set and isLogin true; the caller adds the rest and saves. */
    protected static SharedPreferences.Editor ddgjSession(String uid) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("userid", uid);
    }

    /** Stores the session that a login of the seed's single-customer account leaves. */
    protected static void loggedIn() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("XIEYI", "true");
        mmkv.encode("isLogin", true);
        mmkv.encode("userid", SeedIds.CUSTOMER);
        mmkv.encode("NickName", "华东电力设备有限公司");
        mmkv.encode("Telephone", "13800000001");
    }
}
