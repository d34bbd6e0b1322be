/*
 * Drives one television through the request helpers inherited from DeviceBaseActivity. On opening
 * it queries the state (op 52, code 4), the switch sends a control command (op 51, code 2), and
 * the delete dialog sends a GET (code 3). Replies come back through showSuccess, which tells them
 * apart by code. isKai holds the state the screen last showed, and showState is the only method
 * that changes it, so the text, backgrounds and button stay in step.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.utils.UpdataNameUtils;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 电视: its state from the server on opening, the switch (08 on, 04 off), rename and delete.
 */
public class TelevisionActivity extends DeviceBaseActivity {
    TextView state_text, device_name;
    View curtain_view, xq_kg_btn;
    /**
     * Starts as off until the first query reply arrives.
     */
    private boolean isKai = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_television);
        ((TextView) findViewById(R.id.center_title)).setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        state_text = findViewById(R.id.state_text);
        curtain_view = findViewById(R.id.curtain_view);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        device_name = findViewById(R.id.device_name);
        device_name.setText(DeviceFlagUtils.getDeviceLyaoutName(typeString));
        xq_kg_btn.setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        // Renaming is handed to UpdataNameUtils, which is given the name view so that it can
        // update it in place.
        findViewById(R.id.bianji_layout).setOnClickListener(v -> new UpdataNameUtils().setOnClickUpdata(this, "", device_name,
                getString("userid", ""), homeString, sceneString, typeString, deviceName, deviceNumber));
        request(NetUtil.device_getDataPoint(), "52", null, 4);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.xq_kg_btn:
                // The screen flips first and only then sends the request, so isKai already holds
                // the target state when the command is chosen. From off, showState(true) sets
                // isKai, and the command becomes "08".
                showState(!isKai);
                request(NetUtil.device_controlDevice(), "51", isKai ? "08" : "04", 2);
                break;
            case R.id.delete_view:
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(this, "确定删除电视么", "取消", "删除");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        // The delete request carries the user id, device type, device name and
                        // device number as query parameters.
                        HttpGet(NetUtil.device_deletechild() + "?userid=" + getString("userid", "") + "&devflag=" + deviceType
                                + "&devname=" + deviceName + "&devid=" + deviceNumber, 3);
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }

    /** op 51 (control, with cmd) or 52 (state query) for this device. */
    private void request(String url, String op, String cmd, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("op", op);
        map.put("deviceid", deviceNumber);
        // Only control requests carry cmd; the state query passes null, and the key is left out of
        // the map.
        if (cmd != null) {
            map.put("cmd", cmd);
        }
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);
        HttpPost(url, map, code);
    }

    private void showState(boolean kai) {
        isKai = kai;
        state_text.setText(kai ? "状态：打开" : "状态：关闭");
        curtain_view.setBackgroundResource(kai ? R.drawable.zn_th_xq_bg1 : R.drawable.zn_th_xq_bg2);
        xq_kg_btn.setBackgroundResource(kai ? R.drawable.zn_th_xq_kai : R.drawable.zn_th_xq_guan);
    }

    @Override
    public void showSuccess(String data, int i) {
        super.showSuccess(data, i);
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean ok = jsonObject.optString("flag").equals("00");
            String msg = jsonObject.optString("msg");
            // Code 3 is the delete; the result code OX_3311 tells the opening screen that a device
            // was removed.
            if (ok && i == 3) {
                setResult(OX_3311);
                finish();
            } else if (ok && (i == 2 || i == 4) && (setReturnString(msg).equals("08") || setReturnString(msg).equals("04"))) {
                showState(setReturnString(msg).equals("08"));
            } else if (!ok && !msg.equals("超时")) {
                showToast(msg);
            }
            // A failed control request queries the state again, so the screen flipped in onClick
            // returns to the state the device reports.
            if (!ok && i == 2) {
                request(NetUtil.device_getDataPoint(), "52", null, 4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
