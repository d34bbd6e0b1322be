/*
 * Shows one door lock's open or closed state and lets the user toggle, rename or delete it.
 * onCreate binds the views and sends a state query (op 52) whose reply, under what == 4, sets
 * isKai and the three state views. A click on xq_kg_btn flips isKai and the views at once, stores
 * the command code in type and posts it through system() under what == 2; a rejected reply flips
 * them back. Deletion goes through a confirm dialog and a GET whose reply under what == 3 closes
 * the screen on flag 00.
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
 * 门锁
 */
public class DoorlockActivity extends DeviceBaseActivity {

    View xq_kg_btn;
    RelativeLayout curtain_view;
    View delete_view;
    TextView device_name;
    TextView center_title;
    TextView state_text;
    RelativeLayout back_layout;

    /**
     * Command code for the next control request, 08 to open and 04 to close. It stays empty until
     * the first toggle click, and that click is the only caller of system(), so an empty cmd is
     * never posted.
     */
    String type = "";


    /**
     * Local copy of the lock state, true meaning open. The query reply sets it, every toggle click
     * flips it, and every rejected control reply flips it back; the next click reads it to choose
     * between 08 and 04.
     */
    private boolean isKai = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorlock);

        // Views are bound before the query is sent, so the reply handler finds state_text,
        // curtain_view and xq_kg_btn already set.
        initView();


        querySystem();
    }

    private void initView() {

        center_title = findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));

        curtain_view = findViewById(R.id.curtain_view);

        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);

        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        state_text = findViewById(R.id.state_text);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);


        device_name = findViewById(R.id.device_name);
        UpdataNameUtils updataNameUtils = new UpdataNameUtils();
        // setDevNameUpdata returns roomString; it is kept final so the edit listener below can
        // capture it and hand it to setOnClickUpdata.
        final String roomString = updataNameUtils.setDevNameUpdata(this, device_name, center_title, getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString),
                homeString, sceneString, typeString);


        RelativeLayout bianji_layout = findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdataNameUtils updataNameUtils = new UpdataNameUtils();
                updataNameUtils.setOnClickUpdata(DoorlockActivity.this, roomString, device_name, getString("userid", ""), homeString,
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

                // The views switch to the new state before the command is sent. A failed reply
                // shows a toast and restores the previous state.
                if (isKai) {
                    // 关闭
                    isKai = !isKai;

                    type = "04";
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);

                } else {
                    // 打开
                    isKai = !isKai;
                    type = "08";
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                }
                // system() reads the type field, which is why both branches assign it before this
                // call.
                system();

                break;

            case R.id.delete_view:
                final ConfirmDialogUtils confirmDialogUtils = new ConfirmDialogUtils(DoorlockActivity.this, "确定删除门锁么", "取消", "删除");
                confirmDialogUtils.show();
                // doCancel is the callback that runs systemDelete before dismissing; doConfirm
                // only dismisses the dialog.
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

    private void systemDelete() {
        // Each query value goes through Uri.encode, so a device name holding spaces, & or = stays
        // inside its own parameter instead of splitting the query string.
        String url = NetUtil.device_deletechild() + "?userid=" + Uri.encode(getString("userid", "")) + "&devflag=" + Uri.encode(deviceType) + "&devname=" + Uri.encode(deviceName) + "&devid=" + Uri.encode(deviceNumber);
        Log.i("info", url);
        HttpGet(url, 3);
    }

    private void system() {
        Map<String, String> map = new HashMap<>();
        // The body differs from querySystem only in op (51 instead of 52), the cmd entry and the
        // endpoint; id 2 routes the reply to the first branch of showSuccess.
        map.put("op", "51");
        map.put("deviceid", deviceNumber);
        // 08 打开 04 关闭
        map.put("cmd", type);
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
        // Id 4 routes the reply to the state branch of showSuccess.
        HttpPost(NetUtil.device_getDataPoint(), map, 4);
    }

    @Override
    public void showSuccess(String data, int what) {
        super.showSuccess(data, what);
        if (what == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Flag 00 or msg 超时 keeps the optimistic state, so a timed-out command still shows
                // the new state without a toast.
                if (jsonObject.optString("flag").equals("00") || jsonObject.optString("msg").equals("超时")) {

                } else {
                    showToast(jsonObject.optString("msg"));
                    // Example: isKai false, a click sets it true and sends 08; a reply with
                    // another flag and msg shows that msg, sets isKai back to false and redraws
                    // 状态：关闭 with the closed drawables.
                    isKai = !isKai;
                    state_text.setText(isKai ? "状态：打开" : "状态：关闭");
                    curtain_view.setBackgroundResource(isKai ? R.drawable.zn_th_xq_bg1 : R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(isKai ? R.drawable.zn_th_xq_kai : R.drawable.zn_th_xq_guan);
                }

            } catch (JSONException e) {
                // A reply that is not JSON is only logged; for a control reply the toggled state
                // then stays.
                e.printStackTrace();
            }

        } else if (what == 3) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.optString("flag").equals("00")) {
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
                    // msg is passed through setReturnString before comparing; a result other than
                    // 08 or 04 leaves isKai and the views unchanged.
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


    @Override
    public void showError() {
        // Nothing is added to the base handling, so a control request that fails here leaves isKai
        // and the views as toggled.
        super.showError();
    }


}
