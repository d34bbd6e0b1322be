/*
 * Shows one valve, water, gas or heating as chosen by the typeStrings intent extra, with its open
 * or closed state, and lets the user toggle, rename or delete it. onCreate binds the views, picks
 * icon and label from typeStrings and sends a state query whose reply under what == 4 sets
 * isKaiguan and the three state views. A toggle flips isKaiguan and the views, then posts the
 * command under what == 1; any reply without flag 00 sends another query so the screen follows the
 * device. A confirmed delete issues a GET whose success under what == 3 sets result OX_3311 and
 * closes the screen.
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
 * 阀门
 */
public class FamenActivity extends DeviceBaseActivity {


    private RelativeLayout back_layout;
    private TextView center_title;
    private View cen_imageview;
    private TextView device_name;
    private TextView state_text;
    private View delete_view;
    private RelativeLayout curtain_view;
    private View xq_kg_btn;
    /**
     * Command code for the next control request, 08 to open and 04 to close; it is empty until the
     * first toggle click, the only path into system().
     */
    private String type = "";
    /**
     * Local copy of the valve state, true meaning open; the query reply sets it and each toggle
     * click flips it before the command is sent.
     */
    private boolean isKaiguan = false;
    private boolean qifa = false;
    private boolean nuanqifa = false;
    /**
     * Valve kind from the intent extra: 1, 2 and 3 pick the water, gas and heating icon and label;
     * other strings leave the icon from the layout and faleiTypeName empty.
     */
    private String typeStrings = "";
    /**
     * Label shown in device_name and in the delete prompt; with typeStrings 2 it is 煤气阀 and the
     * prompt reads 确定删除煤气阀么, while an unmatched kind gives 确定删除么.
     */
    private String faleiTypeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famen);
        // Views are bound before the query goes out, so the reply handler finds the state views
        // set.
        initView();

        querySystem();
    }

    private void initView() {
        //返回
        back_layout = findViewById(R.id.back_layout);
        typeStrings = getIntent().getStringExtra("typeStrings");
        center_title = findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));

        cen_imageview = findViewById(R.id.cen_imageview);
        device_name = findViewById(R.id.device_name);

        state_text = findViewById(R.id.state_text);
        delete_view = findViewById(R.id.delete_view);
        curtain_view = findViewById(R.id.curtain_view);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);

        xq_kg_btn.setOnClickListener(this);
        delete_view.setOnClickListener(this);
        back_layout.setOnClickListener(this);

        if (typeStrings.equals("1")) {
            // 水阀
            cen_imageview.setBackgroundResource(R.drawable.zn_th_sfl_shuifa);
            faleiTypeName = "水阀";
            device_name.setText(faleiTypeName);
        } else if (typeStrings.equals("2")) {
            // 煤气阀
            cen_imageview.setBackgroundResource(R.drawable.zn_th_sfl_meiqifa);
            faleiTypeName = "煤气阀";
            device_name.setText(faleiTypeName);
        } else if (typeStrings.equals("3")) {
            // 暖气阀
            cen_imageview.setBackgroundResource(R.drawable.zn_th_sfl_nuanqifa);
            faleiTypeName = "暖气阀";
            device_name.setText(faleiTypeName);
        }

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
                updataNameUtils.setOnClickUpdata(FamenActivity.this, roomString, device_name, getString("userid", ""), homeString,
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
                // again, so isKaiguan gets back the device's value.
                if (isKaiguan) {
                    // 关闭
                    isKaiguan = !isKaiguan;

                    type = "04";
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);

                } else {
                    // 打开
                    isKaiguan = !isKaiguan;
                    type = "08";
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                }
                // system() reads the type field, so both branches assign it before this call.
                system();
                break;

            case R.id.delete_view:
                final ConfirmDialogUtils confirmDialogUtils = new ConfirmDialogUtils(FamenActivity.this, "确定删除" + faleiTypeName + "么", "取消", "删除");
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

    private void systemDelete() {
        String url = NetUtil.device_deletechild() + "?userid=" + getString("userid", "") + "&devflag=" + deviceType + "&devname=" + deviceName + "&devid=" + deviceNumber;
        Log.i("info", url);
        // Id 3 routes the reply to the delete branch of showSuccess.
        HttpGet(url, 3);
    }

    private void system() {
        Map<String, String> map = new HashMap<>();
        // The body differs from querySystem only in op (51 instead of 52), the cmd entry and the
        // endpoint.
        map.put("op", "51");
        map.put("deviceid", deviceNumber);
        // 开关 08 开 04 关
        map.put("cmd", type);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);

        // Id 1 routes the reply to the first branch of showSuccess.
        HttpPost(NetUtil.device_controlDevice(), map, 1);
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


    @Override
    public void showSuccess(String data, int what) {
        super.showSuccess(data, what);
        if (what == 1) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // flag 00 or msg 超时 stays silent. Any other reply shows its msg. Any reply
                // other than flag 00 queries the device state again.
                if (jsonObject.optString("flag").equals("00")) {

                } else if (jsonObject.optString("msg").equals("超时")) {
                    // Example: isKaiguan false, a click sets it true and sends 08; a reply with
                    // msg 超时 shows nothing and queries again, and if that query reply holds 04 the
                    // flag and views fall back to 关闭.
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
                    // or 04 leaves isKaiguan and the views unchanged.
                    if (setReturnString(jsonObject.optString("msg")).equals("08")) {
                        isKaiguan = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);

                    } else if (setReturnString(jsonObject.optString("msg")).equals("04")) {
                        isKaiguan = false;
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
        // Nothing is added to the base handling, so a failed control request leaves isKaiguan and
        // the views as toggled, with no follow-up query.
        super.showError();
    }


}
