/*
 * Shows one water heater's on or off state and lets the user toggle, rename or delete it. onCreate
 * binds the views inline and sends a state query whose reply under what == 4 sets isKai and the
 * three state views, then sets up the naming helpers. A toggle flips isKai and the views and
 * passes the command code straight to system(s) under what == 2; any reply without flag 00
 * triggers another query. A confirmed delete issues a GET that, on flag 00 under what == 3, sets
 * result OX_3311 and closes the screen.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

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
 * 热水器
 */
public class HotWaterActivity extends DeviceBaseActivity {

    TextView center_title;
    View xq_kg_btn;
    RelativeLayout curtain_view;
    private RelativeLayout back_layout;
    View delete_view;
    TextView device_name;
    TextView state_text;

    /**
     * Local copy of the heater state, true meaning on; the query reply sets it, and each toggle
     * click flips it and chooses 04 or 08 from its old value.
     */
    private boolean isKai = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_water);
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        state_text = findViewById(R.id.state_text);
        center_title = findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));

        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        curtain_view = findViewById(R.id.curtain_view);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);

        // The query goes out before device_name and the edit listener are set up; its reply
        // handler only touches state_text, curtain_view and xq_kg_btn, which are already bound
        // above.
        querySystem();

        device_name = findViewById(R.id.device_name);
        UpdataNameUtils updataNameUtils = new UpdataNameUtils();
        // roomString is kept final so the edit listener below can capture it and hand it to
        // setOnClickUpdata.
        final String roomString = updataNameUtils.setDevNameUpdata(this, device_name, center_title, getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString),
                homeString, sceneString, typeString);


        RelativeLayout bianji_layout = findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdataNameUtils updataNameUtils = new UpdataNameUtils();
                updataNameUtils.setOnClickUpdata(HotWaterActivity.this, roomString, device_name, getString("userid", ""), homeString,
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

                // The views switch before the command is sent. A failed reply queries the device
                // again, so isKai gets back the device's value.
                if (isKai) {
                    // 关闭
                    isKai = !isKai;
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    // The command code travels as an argument instead of a field, so each branch
                    // sends exactly the code it chose.
                    system("04");

                } else {
                    // 打开
                    isKai = !isKai;

                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system("08");
                }

                break;

            case R.id.delete_view:
                //删除
                final ConfirmDialogUtils confirmDialogUtils = new ConfirmDialogUtils(HotWaterActivity.this, "确定删除热水器么", "取消", "删除");
                confirmDialogUtils.show();
                // doCancel is the callback that runs systemDelete; doConfirm only dismisses.
                confirmDialogUtils.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialogUtils.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        systemDelete();
                        confirmDialogUtils.dismiss();
                    }
                });

                break;

        }
    }

    private void system(String s) {
        // The body differs from querySystem only in op (51 instead of 52), the cmd entry and the
        // endpoint; id 2 routes the reply to the first branch of showSuccess.
        Map<String, String> map = new HashMap<>();
        map.put("op", "51");
        map.put("deviceid", deviceNumber);
        // 08 打开 04 关闭
        map.put("cmd", s);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);

        HttpPost(NetUtil.device_controlDevice(), map, 2);
    }


    private void querySystem() {
        Map<String, String> map = new HashMap<>();
        map.put("op", "52");
        //设备编号
        map.put("deviceid", deviceNumber);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);
        // Id 4 is used at start-up and again after each control reply without flag 00.
        HttpPost(NetUtil.device_getDataPoint(), map, 4);
    }

    private void systemDelete() {
        String url = NetUtil.device_deletechild() + "?userid=" + getString("userid", "") + "&devflag=" + deviceType + "&devname=" + deviceName + "&devid=" + deviceNumber;
        Log.i("info", url);
        // Id 3 routes the reply to the delete branch of showSuccess.
        HttpGet(url, 3);
    }

    @Override
    public void showError() {
        // Nothing is added to the base handling, so a failed control request leaves isKai and the
        // views as toggled, with no follow-up query.
        super.showError();
    }


    @Override
    public void showSuccess(String data, int what) {
        super.showSuccess(data, what);

        if (what == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // flag 00 or msg 超时 stays silent. Other replies show their msg. Any reply other
                // than flag 00 queries the device state again.
                if (jsonObject.optString("flag").equals("00")) {

                } else if (jsonObject.optString("msg").equals("超时")) {
                    // Example: isKai true, a click sets it false and sends 04; a 超时 reply shows no
                    // toast and queries again, and a query reply holding 08 restores isKai true
                    // and the 打开 views.
                    querySystem();
                } else {
                    showToast(jsonObject.optString("msg"));
                    querySystem();
                }

            } catch (JSONException e) {
                // A malformed control reply is only logged and no query follows, so the toggled
                // views stay.
                e.printStackTrace();
            }

        } else if (what == 3) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.optString("flag").equals("00")) {
                    // The result code is set before finish() so an activity that started this one
                    // for a result receives OX_3311 after the deletion.
                    setResult(OX_3311);
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (what == 4) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.optString("flag").equals("00")) {
                    // msg passes through setReturnString before comparing; a result other than 08
                    // or 04 leaves isKai and the views unchanged.
                    if (setReturnString(jsonObject.optString("msg")).equals("08")) {
                        isKai = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    } else if (setReturnString(jsonObject.optString("msg")).equals("04")) {
                        isKai = false;
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
