/*
 * Robolectric tests of the camera home screen and of logging in to cameras. home() builds the home
 * activity and waits for its camera list, which is filled asynchronously. The login tests first
 * register a camera through V380ConnedActivity, using the same register path AddDeviceTest expects
 * from the details screen. They then tap the camera's row, found by the name "摄像头" plus its typed
 * id, and read the alert the login raises. The first test checks the mode bar and that a listed
 * camera opens the player logged in.
 */
package com.calmemex.ddgj.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.v380_device.HomeThreeNVPlayerActivity;
import com.calmemex.ddgj.activity.device.v380_device.NVPlayerPlayActivity;
import com.calmemex.ddgj.activity.device.v380_device.V380ConnedActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The camera home screen, its host's modes and the login to a camera. */
public class CamerasTest extends DdgjDeviceTest {

    @Test
    public void theHomeScreenShowsTheHostSendsItsModeAndOpensTheCamera() {
        HomeThreeNVPlayerActivity home = home();
        assertEquals("我的网关", text(home, R.id.wd_text1));
        click(home, R.id.home_ms_2_layout);
        // After mode 2 is tapped, its text turns _01ba9a.
        assertEquals(ContextCompat.getColor(home, R.color._01ba9a), ((TextView) home.findViewById(R.id.home_ms_text2)).getCurrentTextColor());
        View bar = (View) home.findViewById(R.id.home_ms_2_layout).getParent();
        // The bar behind the mode buttons keeps a different colour, so the highlight is on the
        // text only.
        assertNotEquals(ContextCompat.getColor(home, R.color._01ba9a), ((ColorDrawable) bar.getBackground()).getColor());

        // Mode 7 shows the camera list.
        click(home, R.id.home_ms_7_layout);
        ListView cameras = home.findViewById(R.id.sxt_listView);
        assertEquals(View.VISIBLE, cameras.getVisibility());
        open(cameras, row(cameras, R.id.sxt_name, "客厅摄像头"));
        // The living-room camera opens the player logged in as number 10000001.
        ScenesTest.player(waitForStart(home, NVPlayerPlayActivity.class), "客厅摄像头", 10000001);
    }

    @Test
    public void aCameraAddedWithAnotherPasswordRefusesTheLogin() {
        // The intent carries only "path", the one extra the connect screen is given here.
        Intent connect = new Intent().putExtra("path", NetUtil.device_register() + "?userid=" + USER + "&devflag=1&devname=1;2;3e;1&devid=");
        V380ConnedActivity add = Robolectric.buildActivity(V380ConnedActivity.class, connect).setup().get();
        ((TextView) add.findViewById(R.id.device_id_edit)).setText("A10000002");
        click(add, R.id.ok_btn);
        waitForToast("添加成功");

        HomeThreeNVPlayerActivity home = home();
        ListView cameras = home.findViewById(R.id.sxt_listView);
        // An added camera is listed as "摄像头" followed by the id typed on the connect screen.
        open(cameras, row(cameras, R.id.sxt_name, "摄像头A10000002"));
        // The login answer comes back later, so the test waits for an alert before reading its
        // message.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.notice_Result_PWDError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCameraNumberPastTheIntRangeFailsTheLogin() {
        Intent connect = new Intent().putExtra("path", NetUtil.device_register() + "?userid=" + USER + "&devflag=1&devname=1;2;3e;1&devid=");
        V380ConnedActivity add = Robolectric.buildActivity(V380ConnedActivity.class, connect).setup().get();
        ((TextView) add.findViewById(R.id.device_id_edit)).setText("A12345678901");
        click(add, R.id.ok_btn);
        waitForToast("添加成功");

        HomeThreeNVPlayerActivity home = home();
        ListView cameras = home.findViewById(R.id.sxt_listView);
        open(cameras, row(cameras, R.id.sxt_name, "摄像头A12345678901"));
        // The alert is read without waiting, so the test expects it to be up as soon as the tap
        // returns.
        assertEquals(home.getString(R.string.alert_title_login_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static HomeThreeNVPlayerActivity home() {
        HomeThreeNVPlayerActivity home = Robolectric.buildActivity(HomeThreeNVPlayerActivity.class).setup().get();
        // The adapter is set only once the camera list has loaded.
        waitUntil(() -> ((ListView) home.findViewById(R.id.sxt_listView)).getAdapter() != null);
        return home;
    }
}
