/*
 * Drives a window opener with three buttons: open, stop and close. Each button passes its command
 * (08, ff or 04) straight to system() and updates the status text at once. Open and close also
 * swap the panel background, while stop leaves it as it is. A status query is sent during
 * initView, and its reply redraws the same text and background from 08, 04 or ff. Replies reach
 * showSuccess by tag: 2 for control, where a failure starts a fresh query; 3 for delete; and 4 for
 * status.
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
 * 描述:智能开窗器
 */
public class WindowOpenActivity extends DeviceBaseActivity {
    private TextView center_title, state_text;
    private RelativeLayout curtain_view, back_layout;
    private TextView device_name;
    private View delete_view;
    private View guan_layout;
    private View center_layout;
    private View kai_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_windowopen);
        // initView also sends the status query, so there is no separate call here.
        initView();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        state_text = (TextView) findViewById(R.id.state_text);
        center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        kai_layout = findViewById(R.id.kai_layout);
        center_layout = findViewById(R.id.center_layout);
        guan_layout = findViewById(R.id.guan_layout);
        curtain_view = (RelativeLayout) findViewById(R.id.curtain_view);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        kai_layout.setOnClickListener(this);
        center_layout.setOnClickListener(this);
        guan_layout.setOnClickListener(this);
        // The query goes out only after state_text and curtain_view are bound, since its reply
        // writes to both.
        querySystem();
        device_name = (TextView) findViewById(R.id.device_name);
        // The returned room string is captured once and reused by the rename handler below.
        final String roomString = new UpdataNameUtils().setDevNameUpdata(WindowOpenActivity.this, device_name, center_title,
                getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString),
                homeString, sceneString, typeString);
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(WindowOpenActivity.this, roomString, device_name,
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
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(WindowOpenActivity.this, "确定删除开窗器么", "取消", "删除");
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
            case R.id.kai_layout:
                // The label and background change before the server answers. A failed control
                // reply queries the device again to restore its real state.
                system("08");
                state_text.setText("状态：打开");
                curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                break;
            case R.id.center_layout:
                // Stop sends ff and changes only the label, so the background keeps showing
                // whichever of open or closed was drawn last.
                system("ff");
                state_text.setText("状态：停止");
                break;
            case R.id.guan_layout:
                // Close sends 04 with background bg2, the same pairing the status branch uses for
                // 04.
                system("04");
                state_text.setText("状态：关闭");
                curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                break;
        }
    }

    /**
     * 控制
     */
    private void system(String cmd) {
        // The command arrives as a parameter, so no field carries it between taps. The request is
        // op 51 plus the inherited identity fields, and tag 2 routes the reply to the control
        // branch.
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

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        if (flag == 2) {//控制
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only flag 00 counts as success; a successful control reply leaves the screen as
                // the tap drew it.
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
                    // learns that the device was removed.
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
                    // Three converted codes are recognised, matching the buttons: 08 is open, 04
                    // is closed, and ff is stopped. Only the open and closed codes change the
                    // background, and an unknown code changes nothing.
                    if ((setReturnString(jsonObject.optString("msg"))).equals("08")) {
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    } else if ((setReturnString(jsonObject.optString("msg"))).equals("04")) {
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    } else if ((setReturnString(jsonObject.optString("msg"))).equals("ff")) {
                        state_text.setText("状态：停止");
                    }
                } else {
                    // A failed status query only shows the server message; the screen is left as
                    // it was.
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
