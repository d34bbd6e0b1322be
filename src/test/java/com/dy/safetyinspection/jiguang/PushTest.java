/*
 * Simulates opening a JPush notification by broadcasting the notification-opened action with a
 * title and content. It then checks that the messages screen is started as a new task and that it
 * loads three messages for the logged-in customer.
 */
package com.dy.safetyinspection.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dy.safetyinspection.R;
import com.dy.safetyinspection.home.TabTest;
import com.dy.safetyinspection.orteractivity.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends TabTest {

    @Test
    public void openingANotificationOpensTheMessages() {
        loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("title", "巡检报告已生成").putExtra("content", "您2024年3月的巡检报告已推送，请查看。"));
        // Runs the receivers on the main looper so their activity starts are recorded before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // the older version's receiver (com.calmemex.ddgj.service.MyJPReceiver) opens its shell too, last
        shadowOf(app).getNextStartedActivity();
        // This second recorded start is the one that must open the messages screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a receiver rather than an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        // The screen is built from the exact intent the receiver started, so every extra it set
        // reaches the screen.
        waitUntil(() -> count(messages, R.id.message_recycler) == 3);
    }
}
