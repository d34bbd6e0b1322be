/*
 * Controls one range hood: it reads the device's on/off state from the server at start, and each
 * tap on the power switch, timer switch or fan arrows updates the screen at once and posts a
 * control command. The command to send is kept in the cmd field, so every click branch writes cmd
 * before calling system(). Control, delete and status requests are tagged 2, 3 and 4, and
 * showSuccess branches on those numbers. A failed control reply triggers a fresh status query, a
 * successful delete closes the screen with result OX_3311, and a status reply of 08 or 04 redraws
 * the power switch.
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
 * 描述:油烟机
 */
public class RangeHoodActivity extends DeviceBaseActivity {
    private TextView center_title;
    private RelativeLayout fd_left_latyout;
    private RelativeLayout fd_right_latyout;
    private View ds_left_layout, ds_right_layout;

    private int ds_num = 1;//定时按钮编号
    /**
     * Current fan level, kept within 0 to 3 by the two arrow handlers; it starts at 0 and changes
     * only on taps.
     */
    private int fd_num = 0;//风档按钮编号
    /**
     * Command code read by system(); each click branch that sends a request writes it just before
     * calling system(), so it holds the last command sent.
     */
    private String cmd = "";//控制标签
    /**
     * Local on/off flag, flipped by a tap and overwritten by a status reply of 08 or 04.
     */
    private boolean isKai = false;//开关状态
    /**
     * Timer flag, changed only by taps on dingshi_view; no server reply sets it.
     */
    private boolean isDsKai = false;//定时控制
    private TextView fd_text, ds_text;
    private TextView state_text;
    private View xq_kg_btn;
    private TextView device_name;
    private View dingshi_view;
    private View delete_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rangehood);
        // Views are bound before the status query is sent, because its reply writes to state_text
        // and xq_kg_btn.
        initView();
        querySystem();//查询运行状态

    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        state_text = (TextView) findViewById(R.id.state_text);
        fd_text = (TextView) findViewById(R.id.fd_text);
        ds_text = (TextView) findViewById(R.id.ds_text);
        center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        dingshi_view = findViewById(R.id.dingshi_view);
        dingshi_view.setOnClickListener(this);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        fd_left_latyout = (RelativeLayout) findViewById(R.id.fd_left_latyout);
        fd_right_latyout = (RelativeLayout) findViewById(R.id.fd_right_latyout);
        fd_left_latyout.setOnClickListener(this);
        fd_right_latyout.setOnClickListener(this);
        ds_left_layout = findViewById(R.id.ds_left_layout);
        ds_right_layout = findViewById(R.id.ds_right_layout);
        ds_left_layout.setOnClickListener(this);
        ds_right_layout.setOnClickListener(this);
        device_name = (TextView) findViewById(R.id.device_name);
        // The room string returned here is captured once and handed to the rename handler below on
        // every tap of bianji_layout.
        final String roomString = new UpdataNameUtils().setDevNameUpdata(RangeHoodActivity.this, device_name, center_title,
                getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString),
                homeString, sceneString, typeString);
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(RangeHoodActivity.this, roomString, device_name,
                        getString("userid", ""), homeString,
                        sceneString, typeString, deviceName, deviceNumber);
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
            case R.id.xq_kg_btn:
                // The label and icon change before the server answers. A failed control reply
                // queries the device again to restore its real state.
                if (isKai) {
                    isKai = !isKai;
                    // Turning off sends 04 and turning on sends 08, the same two codes the status
                    // branch of showSuccess reads as off and on.
                    cmd = "04";
                    state_text.setText("状态：关闭");
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();
                } else {
                    isKai = !isKai;
                    cmd = "08";
                    state_text.setText("状态：打开");
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }
                break;
            case R.id.dingshi_view:
                // Timer taps alternate between 0A, which shows the off icon, and 09, which shows
                // the on icon.
                if (isDsKai) {
                    isDsKai = !isDsKai;
                    cmd = "0A";
                    dingshi_view.setBackgroundResource(R.drawable.icon_guan);
                    system();
                } else {
                    isDsKai = !isDsKai;
                    cmd = "09";
                    dingshi_view.setBackgroundResource(R.drawable.icon_kai);
                    system();
                }
                break;
            case R.id.fd_left_latyout:
                // The left arrow steps the level down: 3 to 2 sends 0C, 2 to 1 sends 0B, 1 to 0
                // sends 0E. At 0 a toast is shown and the method returns before system(), so no
                // request goes out.
                if (fd_num == 3) {
                    fd_num = 2;
                    cmd = "0C";
                    fd_text.setText("2 档");
                } else if (fd_num == 2) {
                    fd_num = 1;
                    cmd = "0B";
                    fd_text.setText("1 档");
                } else if (fd_num == 1) {
                    fd_num = 0;
                    cmd = "0E";
                    fd_text.setText("0 档");
                } else {
                    showToast("已达到最小风档");
                    return;
                }
                system();
                break;
            case R.id.fd_right_latyout:
                // The right arrow steps up: 0 to 1 sends 0B, 1 to 2 sends 0C, 2 to 3 sends 0D, and
                // at 3 it stops with a toast. For example, a tap at level 1 sets fd_num to 2,
                // shows "2 档" and posts cmd 0C.
                if (fd_num == 0) {
                    fd_num = 1;
                    cmd = "0B";
                    fd_text.setText("1 档");
                } else if (fd_num == 1) {
                    fd_num = 2;
                    cmd = "0C";
                    fd_text.setText("2 档");
                } else if (fd_num == 2) {
                    fd_num = 3;
                    cmd = "0D";
                    fd_text.setText("3 档");
                } else {
                    showToast("已达到最大风档");
                    return;
                }
                system();
                break;
            case R.id.delete_view:
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(RangeHoodActivity.this, "确定删除油烟机么", "取消", "删除");
                confirmDialog.show();
                // Only doCancel sends the delete request; doConfirm just closes the dialog. The
                // screen closes later, in the delete branch of showSuccess.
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
        }
    }

    /**
     * 控制
     */
    private void system() {
        // Posts op 51 with the current cmd and the device identity fields inherited from
        // DeviceBaseActivity; tag 2 routes the reply to the control branch of showSuccess.
        Map<String, String> data = new HashMap<>();
        data.put("op", "51");
        data.put("deviceid", deviceNumber);
        data.put("cmd", cmd);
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
        // Sends the same identity fields as system(), but with op 52 and no cmd; tag 4 routes the
        // reply to the status branch.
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

    /**
     * 设备删除
     */
    private void systemDelete() {
        // The request is a GET query string in which only devname is percent-encoded, so a name
        // with spaces or Chinese text stays intact; userid, devflag and devid are appended as they
        // are. Tag 3 routes the reply.
        String url = NetUtil.device_deletechild() + "?userid=" + getString("userid", "") +
                "&devflag=" + deviceType + "&devname=" + Uri.encode(deviceName) + "&devid=" + deviceNumber;
        Log.i("info", url);
        HttpGet(url, 3);
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        if (flag == 2) {//控制
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only flag 00 counts as success; a successful control reply changes nothing,
                // since the screen was already updated at tap time.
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
                    // can learn that the device was removed.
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
                    // msg goes through setReturnString and is compared with 08 (on) and 04 (off);
                    // any other value leaves the switch as it is.
                    if ((setReturnString(jsonObject.optString("msg"))).equals("08")) {
                        isKai = true;
                        state_text.setText("状态：打开");
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    } else if ((setReturnString(jsonObject.optString("msg"))).equals("04")) {
                        isKai = false;
                        state_text.setText("状态：关闭");
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                } else {
                    // On a failed status query only the message is shown; the screen keeps
                    // whatever the last tap drew.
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
