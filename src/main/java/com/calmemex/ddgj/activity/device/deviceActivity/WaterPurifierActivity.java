/*
 * Switches one water purifier on or off. It queries the device state at start. Each tap on the
 * power switch flips isKai, updates the status text, panel background and switch icon at once, and
 * then posts command 04 or 08, held in the type field. Replies reach showSuccess by tag: 2 for
 * control, where a failure starts a new status query; 3 for delete, which closes the screen with
 * OX_3311 on success; and 4 for status, which redraws the switch from the reply.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.utils.UpdataNameUtils;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 净水器
 */
public class WaterPurifierActivity extends DeviceBaseActivity {
    TextView center_title;

    RelativeLayout curtain_view;
    TextView device_name, state_text;
    View xq_kg_btn;
    RelativeLayout back_layout;
    /**
     * Local on/off flag, flipped on each tap and reset from a status reply of 08 or 04.
     */
    private boolean isKai = false;//开关状态
    /**
     * Command code read by system(). The switch handler writes it right before system() reads it.
     * This is separate from the inherited typeString, which is sent under the key "type".
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterpurifier);
        // Views are bound before the query because its reply writes to state_text, curtain_view
        // and xq_kg_btn.
        initView();
        querySystem();
    }


    private void initView() {
        state_text = (TextView) findViewById(R.id.state_text);
        center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        curtain_view = (RelativeLayout) findViewById(R.id.curtain_view);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        (findViewById(R.id.delete_view)).setOnClickListener(this);
        device_name = (TextView) findViewById(R.id.device_name);
        // The returned room string is captured once and reused by the rename handler below.
        final String roomString = new UpdataNameUtils().setDevNameUpdata(WaterPurifierActivity.this, device_name, center_title,
                getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString),
                homeString, sceneString, typeString);
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(WaterPurifierActivity.this, roomString, device_name,
                        getString("userid", ""), homeString, sceneString, typeString,
                        deviceName, deviceNumber);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_view:
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(WaterPurifierActivity.this, "确定删除净水器么", "取消", "删除");
                confirmDialog.show();
                // Only doCancel sends the delete request; doConfirm just dismisses the dialog.
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        systemDelete();
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.xq_kg_btn:
                // The panel background and switch icon change before the server answers. A failed
                // control reply queries the device again to restore its real state.
                if (isKai) {
                    // Turning off sends 04 and shows background bg2; turning on sends 08 and shows
                    // bg1, the same pairing the status branch uses when it redraws.
                    isKai = !isKai;
                    type = "04";
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();
                } else {
                    isKai = !isKai;
                    type = "08";
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }
                break;
        }
    }

    /**
     * 设备删除
     */
    private void systemDelete() {
        // Only devname is percent-encoded, so names with spaces or Chinese text survive the query
        // string; tag 3 routes the reply to the delete branch.
        String url = NetUtil.device_deletechild() + "?userid=" + getString("userid", "") +
                "&devflag=" + deviceType + "&devname=" + Uri.encode(deviceName) + "&devid=" + deviceNumber;
        Log.i("info", url);
        HttpGet(url, 3);
    }
    /**
     * 控制
     */
    private void system() {
        // Posts op 51 with the type field as cmd, plus the inherited device identity fields; tag 2
        // routes the reply to the control branch.
        Map<String, String> data = new HashMap<>();
        data.put("op", "51");
        data.put("deviceid", deviceNumber);
        data.put("cmd", type);
        data.put("home", homeString);
        data.put("scene", sceneString);
        data.put("type", typeString);
        data.put("flag", flagString);
        data.put("deviceflag", deviceType);
        HttpPost(NetUtil.device_controlDevice(), data, 2);
    }

    /**
     * 设备状态查询
     */
    private void querySystem() {
        // Same identity fields as system(), but with op 52 and no cmd; tag 4 routes the reply to
        // the status branch.
        Map<String, String> data = new HashMap<>();
        data.put("op", "52");
        data.put("deviceid", deviceNumber);
        data.put("home", homeString);
        data.put("scene", sceneString);
        data.put("type", typeString);
        data.put("flag", flagString);
        data.put("deviceflag", deviceType);
        HttpPost(NetUtil.device_getDataPoint(), data, 4);
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        if (flag == 2) {//控制
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only flag 00 counts as success; on success nothing changes, because the tap
                // already redrew the screen.
                if (!jsonObject.optString("flag").equals("00")) {
                    // A reply of "超时" shows nothing. Any other failure message is shown as a
                    // toast. Either way the device state is queried again.
                    if (!jsonObject.optString("msg").equals("超时")) {
                        showToast(jsonObject.optString("msg"));
                    }
                    querySystem();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag == 3) {//删除
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("flag").equals("00")) {
                    // The result code is set before finish() so the screen that started this one
                    // learns that the device was deleted.
                    setResult(OX_3311);
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag == 4) {//查询
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("flag").equals("00")) {
                    // The converted msg of 08 means on and 04 means off; any other value leaves
                    // the switch, background and isKai untouched.
                    if ((setReturnString(jsonObject.optString("msg"))).equals("08")) {
                        isKai = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    } else if ((setReturnString(jsonObject.optString("msg"))).equals("04")) {
                        isKai = false;
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                } else {
                    // A failed query only shows the server message; the screen keeps the state of
                    // the last tap.
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError() {
        super.showError();
    }

}
