/*
 * Robolectric tests that walk the add-device screens in order. Each step builds the next activity
 * from the intent the previous one started, taken through waitForStart, and checks the outcome by
 * toasts and intent extras. The camera path ends on the connect screen with a register path made
 * by the details screen. The host-child path starts from the host list on the choose screen. The
 * third test opens the data setting only after the right password and checks its demo rows in the
 * scene list. All tests run with USER logged in by the base class.
 */
package com.calmemex.ddgj.cameras;

import static com.dy.safetyinspection.home.TabTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.AllDeviceListActivity;
import com.calmemex.ddgj.activity.device.activity.ChooseModelActivity;
import com.calmemex.ddgj.activity.device.activity.DeviceInfoActivity;
import com.calmemex.ddgj.activity.device.activity.SceneManagerActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.DeviceCanshuDemoActivity;
import com.calmemex.ddgj.activity.device.v380_device.NVPlayerPlayActivity;
import com.calmemex.ddgj.activity.device.v380_device.V380ConnedActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Adding a device, a camera through its connect screen, a host's child directly. */
public class AddDeviceTest extends DdgjDeviceTest {

    @Test
    public void aCameraIsChosenPlacedAndRegisteredWithTheNumberGivenOnItsConnectScreen() {
        ChooseModelActivity choose = Robolectric.buildActivity(ChooseModelActivity.class).setup().get();
        click(choose, R.id.danpin_layout);
        AllDeviceListActivity all = Robolectric.buildActivity(AllDeviceListActivity.class, waitForStart(choose, AllDeviceListActivity.class)).setup().get();
        // Row 0 of the left list picks the category, then item 1 of the grid picks the device
        // within it.
        open((ListView) all.findViewById(R.id.left_listview), 0);
        open((GridView) all.findViewById(R.id.gridview), 1);
        DeviceInfoActivity info = details(waitForStart(all, DeviceInfoActivity.class));
        assertEquals("智能摄像头", text(info, R.id.title_device_name));
        // Confirming before a room is chosen is refused with "请选择房间", and no screen is started.
        click(info, R.id.ok_layout);
        waitForToast("请选择房间");

        click(info, R.id.room_layout);
        // The second room of the picker is chosen; only after this does confirming start the
        // connect screen.
        pick(1);
        click(info, R.id.ok_layout);
        Intent connect = waitForStart(info, V380ConnedActivity.class);
        // The details screen passes the register URL with the user, devflag 1 and the name field
        // "1;2;3e;1", leaving devid empty for the connect screen to append the typed number.
        assertEquals(NetUtil.device_register() + "?userid=" + USER + "&devflag=1&devname=1;2;3e;1&devid=", connect.getStringExtra("path"));
        V380ConnedActivity camera = Robolectric.buildActivity(V380ConnedActivity.class, connect).setup().get();
        ((TextView) camera.findViewById(R.id.device_id_edit)).setText("A10000002");
        click(camera, R.id.ok_btn);
        waitForToast("添加成功");
        // After a successful add the connect screen closes itself.
        assertEquals(true, camera.isFinishing());
    }

    @Test
    public void aSensorOfTheHostIsRegisteredAsItsChildWithTheNextNumberOfItsRoom() {
        ChooseModelActivity choose = Robolectric.buildActivity(ChooseModelActivity.class).setup().get();
        click(choose, R.id.zhoubian_layout);
        // The host list arrives asynchronously, so the adapter must exist before its first row can
        // be tapped.
        waitUntil(() -> ((androidx.recyclerview.widget.RecyclerView) choose.findViewById(R.id.recyclerview)).getAdapter() != null);
        rows(choose, R.id.recyclerview).getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent sensors = waitForStart(choose, AllDeviceListActivity.class);
        // The host's own number is handed to the device list as deviceNumber, so the chosen sensor
        // is registered under that host.
        assertEquals("ACCF23A0B001", sensors.getStringExtra("deviceNumber"));
        AllDeviceListActivity all = Robolectric.buildActivity(AllDeviceListActivity.class, sensors).setup().get();
        open((ListView) all.findViewById(R.id.left_listview), 1);
        open((GridView) all.findViewById(R.id.gridview), 0);
        DeviceInfoActivity info = details(waitForStart(all, DeviceInfoActivity.class));
        click(info, R.id.room_layout);
        // This time the first room of the picker is chosen.
        pick(0);
        click(info, R.id.ok_layout);
        waitForToast("添加成功");
    }

    @Test
    public void onlyThePasswordOpensTheDataSettingWhoseDemoHouseholdsTheSceneListShows() {
        ChooseModelActivity choose = Robolectric.buildActivity(ChooseModelActivity.class).setup().get();
        password(choose, "1234");
        // A wrong password starts no screen, so nextStarted stays null.
        assertNull(nextStarted(choose));
        password(choose, "0123");
        DeviceCanshuDemoActivity setting = Robolectric.buildActivity(DeviceCanshuDemoActivity.class, waitForStart(choose, DeviceCanshuDemoActivity.class)).setup().get();
        // The setting screen opens showing "true".
        assertEquals("true", text(setting, R.id.canshu_text));
        click(setting, R.id.canshu_demo4);
        // Choosing demo4 stores "demo4" under "xunicanshu", which the assertion reads back from
        // the activity.
        assertEquals("demo4", setting.getString("xunicanshu", ""));

        ListView list = Robolectric.buildActivity(SceneManagerActivity.class).setup().get().findViewById(R.id.scene_list);
        // With the demo setting on, the scene list has 4 rows.
        assertEquals(4, list.getAdapter().getCount());
        View camera = list.getAdapter().getView(row(list, R.id.item_text, "演示客厅摄像头"), null, list);
        camera.findViewById(R.id.item_layout).performClick();
        // The demo camera opens the player logged in as number 10000004.
        ScenesTest.player(waitForStart((Activity) list.getContext(), NVPlayerPlayActivity.class), "演示客厅摄像头", 10000004);

        // A fresh setting screen turns the demo off, and a fresh scene list is built so it reads
        // the new setting.
        click(Robolectric.buildActivity(DeviceCanshuDemoActivity.class).setup().get(), R.id.canshu_false);
        list = Robolectric.buildActivity(SceneManagerActivity.class).setup().get().findViewById(R.id.scene_list);
        assertEquals("演示门口摄像头", text(list.getAdapter().getView(1, null, list), R.id.item_text));
    }

    private static void password(ChooseModelActivity choose, String password) {
        // The password dialog is the latest dialog after this click; its edit box and second
        // button are used directly.
        click(choose, R.id.right_ceshi_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.confirm_two_edit)).setText(password);
        dialog.findViewById(R.id.confirm_two_btn2).performClick();
    }

    /** The details screen, once it has the user's devices to number the new one by. */
    private static DeviceInfoActivity details(Intent intent) {
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        // The latest dialog existing and being hidden marks the end of the screen's loading; the
        // null check keeps the wait from passing before any dialog has opened.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return info;
    }
}
