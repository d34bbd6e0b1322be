/*
 * Robolectric tests that start each device screen with the extras its callers pass, press its
 * controls, and read the device's state back from the server's device API. host() opens the
 * gateway's device list and waits for its adapter. single() builds the intent for one device
 * screen. api() and state() return the raw JSON text of a getDataPoint query, which the tests
 * search for the expected "msg" fields while polling with waitUntil. Several tests start a second
 * screen from the same intent, which shows the change is held by the server.
 */
package com.calmemex.ddgj.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.activity.DeviceEmptyActivity;
import com.calmemex.ddgj.activity.device.activity.DeviceManagerThreeActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.AmbientMonitorActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.HistroyDataActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.MonitorDeviceActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.ZhinengShujuActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AirCleanerThreeActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AirconditionerThreeActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AllJiancheActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.ClotheshangerActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.HotWaterActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.QueryDeviceDataActivity;
import com.dy.safetyinspection.AppTest;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The device screens against the stand-in device API, with the seed's first user and the
 * devices of stubs/server/ddgj/devices.json.
 */
public class DeviceScreensTest extends AppTest {

    /**
     * The gateway's number, used by host() and by the detector test as the device number.
     */
    private static final String HOST = "ACCF23A0B001";

    @Before
    public void session() {
        // commit writes synchronously, so the user id and login flag are stored before any screen
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit()
                .putString("userid", "101").putBoolean("isLogin", true).commit();
    }

    /** The gateway host's screen, started with the extras SceneMangerAdapter gives it. */
    private static DeviceManagerThreeActivity host() {
        DeviceManagerThreeActivity host = start(new Intent(RuntimeEnvironment.getApplication(), DeviceManagerThreeActivity.class)
                .putExtra("deviceFlag", "1;1;3d;1").putExtra("deviceType", "主机设备")
                .putExtra("deviceNumber", HOST).putExtra("deviceName", "我的网关"));
        ListView list = host.findViewById(R.id.manager_list);
        // The device list loads asynchronously; callers read rows only after its adapter exists.
        waitUntil(() -> list.getAdapter() != null);
        return host;
    }

    /** A single device's screen, started with the extras SceneManagerActivity.addDeviceLayout gives it. */
    private static Intent single(Class<?> screen, String number, String flag) {
        // The flag string goes in the deviceName extra, not a display name.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceNumber", number)
                .putExtra("deviceType", "单品设备").putExtra("deviceName", flag);
    }

    private static String row(ListView list, int position) {
        // The row text is the adapter item's toString, and a null item reads as "null".
        return String.valueOf(list.getAdapter().getItem(position));
    }

    /** What the stand-in's device API answers (GET), to see its state. */
    private static String api(String pathAndQuery) {
        try {
            URL url = new URL("http://" + System.getProperty("safety.host") + ":6060/api/revdata/" + pathAndQuery);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                // The "\A" delimiter makes Scanner return the whole body as one token.
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Any network or read failure is rethrown as an AssertionError carrying the cause.
            throw new AssertionError(e);
        }
    }

    private static String state(String number, String home, String room, String type, String n) {
        // The arguments repeat a device's flag parts in order; the detector's flag "1;1;13;1"
        // becomes state(HOST, "1", "1", "13", "1").
        return api("getDataPoint?op=52&deviceid=" + number + "&home=" + home + "&scene=" + room + "&type=" + type + "&flag=" + n);
    }

    /** A host's device opens with its state, takes a command, is renamed and deleted, all on the server. */
    @Test
    public void deviceControlRenameAndDelete() {
        DeviceManagerThreeActivity host = host();
        ListView list = host.findViewById(R.id.manager_list);
        assertEquals("我的网关", text(host, R.id.center_title));
        // The gateway lists 5 devices, with the hanger first as "客厅  晾衣架1".
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("客厅  晾衣架1", row(list, 0));
        shadowOf(list).performItemClick(0);
        // The start is read without waiting, so tapping the row must start the screen at once.
        Intent intent = nextStarted(host);
        assertEquals(ClotheshangerActivity.class.getName(), intent.getComponent().getClassName());

        ClotheshangerActivity hanger = start(intent);
        // The state loads asynchronously and starts as "状态：关闭".
        waitUntil(() -> text(hanger, R.id.state_text).equals("状态：关闭"));
        click(hanger, R.id.xq_kg_btn);
        // After the switch, the server's point for type 16 holds "08". A new screen built from the
        // same intent then reads "状态：打开", so the state comes from the server.
        waitUntil(() -> state(HOST, "1", "1", "16", "1").contains("\"msg\":\"08\""));
        ClotheshangerActivity again = start(intent);
        waitUntil(() -> text(again, R.id.state_text).equals("状态：打开"));

        click(again, R.id.bianji_layout);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.confirm_two_edit)).setText("阳台晾衣架");
        // The second button of the rename dialog submits the name typed into its edit box.
        rename.findViewById(R.id.confirm_two_btn2).performClick();
        waitForToast("修改名称成功");
        assertEquals("阳台晾衣架", text(again, R.id.device_name));
        // A fresh host list is built, and its row now starts with the new name ahead of room and
        // type.
        assertEquals("阳台晾衣架  客厅  晾衣架1", row(host().findViewById(R.id.manager_list), 0));

        click(again, R.id.delete_view);
        // The delete question is answered with the button reading "删除".
        confirm("删除");
        waitUntil(again::isFinishing);
        // The finished screen returns OX_3311 to its caller.
        assertEquals(DeviceBaseActivity.OX_3311, shadowOf(again).getResultCode());
        ListView after = host().findViewById(R.id.manager_list);
        // The fresh host list has one row fewer, and no hanger remains first.
        assertEquals(4, after.getAdapter().getCount());
        assertFalse(row(after, 0).contains("晾衣架"));
    }

    /** Clicks the button with this text in the latest dialog. */
    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView first = dialog.findViewById(R.id.confirm_dialog_confirm);
        (first.getText().toString().equals(button) ? first : dialog.findViewById(R.id.confirm_dialog_cancel)).performClick();
    }

    /** An air conditioner switches with 05/06, yet reports its state as 08/04 like every device. */
    @Test
    public void airConditionerPowerReadsBack() {
        // A single device is started with its own number and flag, as the scene list starts it.
        Intent intent = single(AirconditionerThreeActivity.class, "5CCF7F1A0001", "1;2;1a;1");
        AirconditionerThreeActivity ac = start(intent);
        waitUntil(() -> text(ac, R.id.state_text).equals("状态：关闭"));
        click(ac, R.id.center_layout);
        // Switching from "状态：关闭" must leave "08" on the server, the value the hanger test also
        // reads back as "状态：打开".
        waitUntil(() -> state("5CCF7F1A0001", "1", "2", "1a", "1").contains("\"msg\":\"08\""));
        AirconditionerThreeActivity again = start(intent);
        waitUntil(() -> text(again, R.id.state_text).equals("状态：打开"));
    }

    /** A detector's switch sends the opposite of its state, as the other devices' switches do. */
    @Test
    public void detectorSwitches() {
        AllJiancheActivity detector = start(single(AllJiancheActivity.class, HOST, "1;1;13;1"));
        // The detector starts as "状态：打开".
        waitUntil(() -> text(detector, R.id.state_text).equals("状态：打开"));
        click(detector, R.id.xq_kg_btn);
        // From "状态：打开" the press must leave "04", the value paired with "08" in the other tests.
        waitUntil(() -> state(HOST, "1", "1", "13", "1").contains("\"msg\":\"04\""));
    }

    /** The air cleaner's timer goes down to 1 hour, the lowest hour it has a code for. */
    @Test
    public void airCleanerTimerStopsAtOneHour() {
        AirCleanerThreeActivity cleaner = start(single(AirCleanerThreeActivity.class, "5CCF7F110001", "1;2;11;1"));
        click(cleaner, R.id.ds_right_view);
        click(cleaner, R.id.ds_left_view);
        // One step up, then one step down, must end at "1 小时".
        assertEquals("1 小时", text(cleaner, R.id.ds_text));
    }

    /** An offline device answers the switch with 超时: the screen goes back to the state the device has. */
    @Test
    public void offlineDeviceKeepsItsState() {
        HotWaterActivity heater = start(single(HotWaterActivity.class, "5CCF7F190001", "1;4;19;1"));
        waitUntil(() -> text(heater, R.id.state_text).equals("状态：关闭"));
        click(heater, R.id.xq_kg_btn);
        // The screen shows "状态：打开" as soon as the switch is pressed, before any answer comes back.
        assertEquals("状态：打开", text(heater, R.id.state_text));
        // The answer for the offline device turns the screen back to "状态：关闭".
        waitUntil(() -> text(heater, R.id.state_text).equals("状态：关闭"));
    }

    /** A device type that has no screen opens DeviceEmptyActivity, titled with the type's name. */
    @Test
    public void unknownTypeOpensEmptyScreen() {
        DeviceManagerThreeActivity host = host();
        ListView list = host.findViewById(R.id.manager_list);
        // The lamp is the last row, so its position is the row count minus one.
        int lamp = list.getAdapter().getCount() - 1;
        assertEquals("次卧  台灯1", row(list, lamp));
        shadowOf(list).performItemClick(lamp);
        Activity empty = start(nextStarted(host));
        assertTrue(empty instanceof DeviceEmptyActivity);
        // The empty screen takes its title from the device type, "台灯".
        assertEquals("台灯", text(empty, R.id.center_title));
    }

    /** The data device's four screens show the readings, relays and alarms of the last 7 (history: 30) days. */
    @Test
    public void hostData() {
        // The data device is started with the upper-case flag "1;1;3E;1".
        QueryDeviceDataActivity query = start(single(QueryDeviceDataActivity.class, "CCCCCCCCCCCC", "1;1;3E;1"));

        click(query, R.id.kaiguan1);
        ZhinengShujuActivity power = start(nextStarted(query));
        // Both values are awaited because they arrive separately: the readings "5A", and the relay
        // state "断电保护".
        waitUntil(() -> text(power, R.id.top_text1).equals("5A") && text(power, R.id.jdq_btn3).equals("断电保护"));
        assertEquals("220V", text(power, R.id.top_text2));
        assertEquals("31KWH", text(power, R.id.top_text4));
        assertEquals("打开", text(power, R.id.jdq_btn1));
        LineChart kwh = power.findViewById(R.id.chart);
        waitUntil(() -> kwh.getData() != null);
        // The kWh chart's first data set has 7 entries.
        assertEquals(7, kwh.getData().getDataSets().get(0).getEntryCount());

        click(query, R.id.kaiguan2);
        AmbientMonitorActivity ambient = start(nextStarted(query));
        waitUntil(() -> text(ambient, R.id.wd_text).equals("26℃"));
        assertEquals("6", text(ambient, R.id.hzd_text));
        // The ambient screen shows the temperature, "6" and "400%" from the server's readings.
        assertEquals("400%", text(ambient, R.id.eyht_text));

        click(query, R.id.kaiguan3);
        MonitorDeviceActivity alarms = start(nextStarted(query));
        ListView alarmList = alarms.findViewById(R.id.jbao_list);
        waitUntil(() -> alarmList.getAdapter() != null);
        assertEquals(3, alarmList.getAdapter().getCount());
        TextView newest = alarmList.getAdapter().getView(0, null, alarmList).findViewById(R.id.item_title);
        // The newest of the 3 alarms comes first; its title begins with a line break.
        assertEquals("\n红外报警 报警", newest.getText().toString());

        click(query, R.id.kaiguan4);
        HistroyDataActivity history = start(nextStarted(query));
        ListView historyList = history.findViewById(R.id.histroy_list);
        waitUntil(() -> historyList.getAdapter() != null);
        // The history list has 9 rows.
        assertEquals(9, historyList.getAdapter().getCount());
    }

    /** Relay 6 is switched by itself: the other five keep their state. */
    @Test
    public void relaySixAlone() {
        Intent intent = single(ZhinengShujuActivity.class, "CCCCCCCCCCCC", "1;1;3E;1");
        ZhinengShujuActivity power = start(intent);
        // Before the click, relay 3 reads "断电保护", the same text that relay 6 should reach.
        waitUntil(() -> text(power, R.id.jdq_btn3).equals("断电保护"));
        click(power, R.id.jdq_btn6);
        waitUntil(() -> text(power, R.id.jdq_btn6).equals("断电保护"));
        // Relays 3 and 6 hold "10" and the others "01", so only relay 6 changed, and its "断电保护"
        // text pairs with "10".
        assertTrue(api("getDataPoint?op=11&type=0f&cmd=01&deviceid=CCCCCCCCCCCC")
                .endsWith("\"msg1\":\"01\",\"msg2\":\"01\",\"msg3\":\"10\",\"msg4\":\"01\",\"msg5\":\"01\",\"msg6\":\"10\"}"));
    }
}
