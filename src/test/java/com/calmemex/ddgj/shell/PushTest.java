/*
 * Checks the push path. Sending the JPush notification-opened broadcast posts an EventBusJPRBeans
 * with the alert text and starts BannerActivity, marked as coming from MyJPReceiver and with a
 * new-task flag. In a running shell, a push posted while a permission is missing is spoken once
 * the permission result arrives, which the test sees in the speech log.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.service.beans.EventBusJPRBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends ShellAppTest {

    /**
     * Message of the last EventBusJPRBeans received while registered.
     */
    private String alert;

    @Subscribe
    public void on(EventBusJPRBeans event) {
        alert = event.getMsg();
    }

    @Test
    public void openingANotificationOpensTheShellOnItsOrders() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .putExtra("cn.jpush.android.ALERT", "您的订单已接单"));
            // Delivers the broadcast to its receiver and runs what that receiver posts and starts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("您的订单已接单", alert);
        Intent started;
        // Other screens may be started first, so starts are skipped until BannerActivity; if none
        // is found, the null intent makes the test fail.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(BannerActivity.class.getName()));
        assertEquals("MyJPReceiver", started.getStringExtra("activity"));
        // A start made outside an activity needs FLAG_ACTIVITY_NEW_TASK, so that bit must be set.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * True when any message logged under tag "info" starts with the given prefix.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("info").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /** A push that comes while a permission is missing is spoken once the user has answered. */
    @Test
    public void aPushIsSpokenAfterThePermissionAnswer() {
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();
        // the synthesizer is ready once its settings check reports, whatever it finds
        waitUntil(() -> logged("[INFO] ") || logged("[ERROR] "));
        EventBus.getDefault().post(new EventBusJPRBeans("您的订单已接单"));
        // Posting the push made the shell ask for a permission; this is that request.
        ShadowActivity.PermissionsRequest request = shadowOf(banner).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission is
        // answered as granted.
        banner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // This log line marks the start of playback, meaning the held push has now been spoken.
        waitUntil(() -> logged("播放开始回调"));
    }
}
