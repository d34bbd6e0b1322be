/*
 * Shows the child devices of one gateway host and lets the user open any child's control screen or
 * delete the host. onCreate reads the host's flag, number and name from the intent and sets up the
 * list; each onResume fetches all of the user's devices with request code 1, and showSuccess keeps
 * only the peripheral ones whose number matches the host, filling the children list and the
 * visible rows in the same order. A row tap maps the child's type code through SCREENS to a
 * screen. Delete asks first and sends request code 2, whose 00 reply closes the screen.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.deviceActivity.AirCleanerThreeActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AirconditionerThreeActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AllJiancheActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AllLampsActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.ClotheshangerActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.CurtainActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.DoorlockActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.FamenActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.HotWaterActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.HumidifierActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.PlugBaseActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.RangeHoodActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.TelevisionActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.WaterPurifierActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.WindowOpenActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.ZhinengeLampsActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A gateway host (extras deviceFlag, deviceType, deviceNumber, deviceName): its child devices from the server, each
 * opening its control screen, and deleting the host.
 */
public class DeviceManagerThreeActivity extends BaseActivity {

    /** The control screen of each child type; lamps and sensors also get titleName/titleType. */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        // Keys are two-character lowercase hex type codes, the same form open builds; these ten
        // lamp codes share the lamp screen.
        for (String t : new String[]{"01", "1c", "20", "24", "28", "2c", "30", "34", "38", "3c"}) {
            SCREENS.put(t, AllLampsActivity.class);
        }
        // These ten sensor codes share one screen; a code in none of the puts, such as 0b, makes
        // open fall back to DeviceEmptyActivity.
        for (String t : new String[]{"13", "07", "08", "09", "10", "0a", "0c", "0d", "0e", "0f"}) {
            SCREENS.put(t, AllJiancheActivity.class);
        }
        // Codes 04 to 06 share the valve screen; open passes it typeStrings 1, 2 or 3 derived from
        // the code.
        for (String t : new String[]{"04", "05", "06"}) {
            SCREENS.put(t, FamenActivity.class);
        }
        SCREENS.put("02", CurtainActivity.class);
        SCREENS.put("03", WindowOpenActivity.class);
        SCREENS.put("11", AirCleanerThreeActivity.class);
        SCREENS.put("12", WaterPurifierActivity.class);
        SCREENS.put("14", HumidifierActivity.class);
        SCREENS.put("15", RangeHoodActivity.class);
        SCREENS.put("16", ClotheshangerActivity.class);
        SCREENS.put("17", PlugBaseActivity.class);
        SCREENS.put("18", DoorlockActivity.class);
        SCREENS.put("19", HotWaterActivity.class);
        SCREENS.put("1a", AirconditionerThreeActivity.class);
        SCREENS.put("1b", TelevisionActivity.class);
        SCREENS.put("1f", ZhinengeLampsActivity.class);
    }

    private String deviceFlag, deviceNumber;
    /**
     * Kept in the same order as the rows handed to the adapter, so a row position indexes the
     * tapped child.
     */
    private final List<GetAllShareDeviceBeans.ListBean> children = new ArrayList<>();
    private ListView manager_list;
    private TextView manager_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager_three);
        deviceFlag = getIntent().getStringExtra("deviceFlag");
        deviceNumber = getIntent().getStringExtra("deviceNumber");
        String name = getIntent().getStringExtra("deviceName");
        ((TextView) findViewById(R.id.center_title)).setText(name.equals("NULL") || name.isEmpty() ? "我的家" + deviceFlag.split(";")[0] : name);
        manager_empty = findViewById(R.id.manager_empty);
        manager_list = findViewById(R.id.manager_list);
        manager_list.setOnItemClickListener((parent, view, position, id) -> open(children.get(position)));
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.delete_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rebuilds the list each time the screen comes back, so changes made
        // on a child screen show on return.
        HttpGet(NetUtil.device_getAllShareDevices() + "?userid=" + getString("userid", ""), 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_layout) {
            finish();
        } else if (v.getId() == R.id.delete_layout) {
            final ConfirmDialogUtils dialog = new ConfirmDialogUtils(this, "确定删除主机及其设备么", "确定", "取消");
            dialog.show();
            dialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    // Deletes the host itself: devid is its number, devflag the host type code and
                    // devname the full deviceFlag; the reply arrives in showSuccess as code 2.
                    HttpGet(NetUtil.device_delete() + "?userid=" + getString("userid", "") + "&devid=" + deviceNumber
                            + "&devflag=" + DeviceFlagUtils.DevicetypeZj + "&devname=" + deviceFlag, 2);
                    dialog.dismiss();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
        }
    }

    /** Opens a child's screen the way SceneManagerActivity opens a device's, or DeviceEmptyActivity for an unknown type. */
    private void open(GetAllShareDeviceBeans.ListBean child) {
        // showSuccess keeps only flags of more than three fields, so index 2 exists; the type is
        // lowercased and padded, so flag 1;2;C;1 gives c and then 0c, matching the map keys.
        String type = child.getDeviceFlag().split(";")[2].toLowerCase();
        type = type.length() == 1 ? "0" + type : type;
        Class<?> screen = SCREENS.get(type);
        // An unknown type opens DeviceEmptyActivity with deviceName set to the bare type code and
        // the title 未知数据, instead of the full flag and the type's name.
        Intent intent = new Intent(this, screen == null ? DeviceEmptyActivity.class : screen);
        // The number is sent uppercased whatever case the server used.
        intent.putExtra("deviceNumber", child.getDeviceNumber().toUpperCase());
        intent.putExtra("deviceType", child.getDeviceType());
        intent.putExtra("deviceName", screen == null ? type : child.getDeviceFlag());
        intent.putExtra("titleName", screen == null ? "未知数据" : DeviceFlagUtils.getDeviceLyaoutName(type));
        intent.putExtra("titleType", type);
        if (screen == FamenActivity.class) {
            // Valve codes are plain decimal digits, so Integer.parseInt works: 04, 05 and 06 give
            // typeStrings 1, 2 and 3.
            intent.putExtra("typeStrings", String.valueOf(Integer.parseInt(type) - 3));
        }
        startActivity(intent);
    }

    @Override
    public void showSuccess(String result, int code) {
        super.showSuccess(result, code);
        // Code 1 is the device list; children is cleared first so a repeated onResume does not
        // double the rows.
        if (code == 1) {
            children.clear();
            List<String> rows = new ArrayList<>();
            GetAllShareDeviceBeans beans = JSON.parseObject(result, GetAllShareDeviceBeans.class);
            if (beans != null && beans.getList() != null) {
                for (GetAllShareDeviceBeans.ListBean bean : beans.getList()) {
                    // String.valueOf turns a null flag into the text null, a single field that the
                    // length check below then drops.
                    String[] part = String.valueOf(bean.getDeviceFlag()).split(";");
                    // A device is kept only if it is a peripheral, its number equals this host's
                    // number ignoring case, and its flag has at least four fields.
                    if ("外围设备".equals(bean.getDeviceType()) && bean.getDeviceNumber().equalsIgnoreCase(deviceNumber) && part.length > 3) {
                        children.add(bean);
                        // Row text is the name plus two spaces when one is set, then the room name
                        // from field 1, two spaces, and the type name from field 2 followed by
                        // field 3; unnamed flag 1;2;01;3 gives "<room 2>  <type 01>3".
                        String name = bean.getDeviceName().equals("NULL") || bean.getDeviceName().isEmpty() ? "" : bean.getDeviceName() + "  ";
                        rows.add(name + DeviceFlagUtils.getTabLyaoutName(part[1]) + "  " + DeviceFlagUtils.getDeviceLyaoutName(part[2]) + part[3]);
                    }
                }
            }
            // The empty label shows 暂无设备 only when no child passed the filter, and is cleared
            // otherwise.
            manager_empty.setText(rows.isEmpty() ? "暂无设备" : "");
            manager_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } else if (code == 2) {
            try {
                JSONObject json = new JSONObject(result);
                // A flag of 00 means the delete succeeded and the screen closes; any other reply
                // shows its msg, and a body that is not JSON is only logged.
                if (json.optString("flag").equals("00")) {
                    finish();
                } else {
                    showToast(json.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
