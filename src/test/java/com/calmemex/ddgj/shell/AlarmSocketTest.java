/*
 * Checks that an alarm frame reaching DeviceBackService through the socket server on port 6666
 * does two things. It opens the TransparencyActivity pop-up with the alarming lines, and it posts
 * a notification that leads to MonitorDeviceActivity. The first test logs in as the system account
 * over a raw socket and sends an alarm addressed to the test user. It then inspects the started
 * intent, the notification, and the pop-up's list as a second intent arrives. The second test
 * builds the pop-up directly from two intents and checks that row 0 opens the first device.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.homedata.MonitorDeviceActivity;
import com.calmemex.ddgj.service.DeviceBackService;
import com.calmemex.ddgj.service.TransparencyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class AlarmSocketTest extends ShellAppTest {

    /** A user no other test logs in, so no socket service left by an earlier test class answers under the same name. */
    private static final String ALARM_USER = "109";

    @Test
    public void anAlarmFrameShowsThePopUpAndTheNotification() throws Exception {
        // Stores the session for ALARM_USER before the service is created.
        session(ALARM_USER);
        // Every media source gets an empty MediaInfo, so ShadowMediaPlayer accepts any sound the
        // service plays instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceController<DeviceBackService> service = Robolectric.buildService(DeviceBackService.class).create();
        // The alarm is addressed to "0" plus the user id. Its data holds name::flag entries joined
        // by &. Only the entries flagged 1 reach the pop-up: 线路故障1 and 烟雾报警, but not 电压异常.
        JSONObject alarm = new JSONObject().put("flag", "01").put("ismass", "false").put("myname", "system")
                .put("toname", "0" + ALARM_USER).put("mytype", "0").put("totype", "0")
                .put("msg", "userid:" + ALARM_USER + ",deviceid:600194C0A24A,homeinfo:1;2;3d;1,data:电压异常::0&线路故障1::1&烟雾报警::1");
        try (Socket system = new Socket(host(), 6666)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(system.getInputStream(), StandardCharsets.UTF_8));
            // The system account has to log in and receive 登录成功 before the alarm is sent.
            assertEquals("登录成功", send(system, in, "{\"flag\":\"00\",\"myname\":\"system\",\"mytype\":\"0\"}"));
            sendOnceOnline(system, in, alarm.toString());
        }
        Application app = RuntimeEnvironment.getApplication();
        // The pop-up is started from the service, not from an activity, so the test waits on the
        // application's started activities.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparencyActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("\n线路故障1 报警\n烟雾报警 报警", popup.getStringExtra("msg"));
        assertEquals("600194C0A24A", popup.getStringExtra("devid"));
        assertEquals("1", popup.getStringExtra("deviceTypess"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the alarm's. Its content intent opens the monitor with
        // the frame's whole homeinfo as deviceName.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您有新的报警消息", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent monitor = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MonitorDeviceActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals("1;2;3d;1", monitor.getStringExtra("deviceName"));

        ActivityController<TransparencyActivity> shown = Robolectric.buildActivity(TransparencyActivity.class, popup).setup();
        ListView list = shown.get().findViewById(R.id.listview);
        // The pop-up starts with one row. newIntent with the same alarm adds a second row, so rows
        // accumulate instead of being replaced.
        assertEquals(1, list.getAdapter().getCount());
        shown.newIntent(popup);
        assertEquals(2, list.getAdapter().getCount());
        // gone from the event bus, so it sends no later test's chat lines
        service.destroy();
    }

    @Test
    public void eachRowOpensItsOwnDevice() {
        // The first alarm's intent is built by hand. The second copies it and changes only the
        // three device fields.
        Intent first = new Intent().putExtra("msg", "\n烟雾报警 报警").putExtra("homeinfo", "homeinfo:1;2;3d;1")
                .putExtra("userid", "userid:" + ALARM_USER).putExtra("devid", "600194C0A24A").putExtra("hinfo", "1;2;3d;1")
                .putExtra("deviceTypess", "1");
        ActivityController<TransparencyActivity> shown = Robolectric.buildActivity(TransparencyActivity.class, first).setup();
        shown.newIntent(new Intent(first).putExtra("homeinfo", "homeinfo:1;3;3d;2").putExtra("devid", "600194C0B35B")
                .putExtra("hinfo", "1;3;3d;2"));
        ListView list = shown.get().findViewById(R.id.listview);
        // getView builds row 0 on demand. Its button opens the monitor for the first device, not
        // the one added last.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_login_again).performClick();
        Intent monitor = nextStarted(shown.get());
        assertEquals(MonitorDeviceActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals("600194C0A24A", monitor.getStringExtra("deviceNumber"));
        assertEquals("1;2;3d;1", monitor.getStringExtra("deviceName"));
    }
}
