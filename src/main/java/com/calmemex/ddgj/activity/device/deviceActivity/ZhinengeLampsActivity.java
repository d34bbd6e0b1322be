/*
 * Drives a smart colour lamp through HTTP calls to a backend: onCreate builds the screen, wires
 * every control in initView and then asks the device for its current on/off state. Each user
 * action (power switch, brightness bar, one of ten effect buttons) stores a command code in the
 * shared type field and calls system(), which posts that code. Deletion goes through a confirm
 * dialog and systemDelete. All replies come back to showSuccess, which tells them apart by request
 * code: 2 for a command, 3 for a delete, 4 for a state query.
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
import com.calmemex.ddgj.utils.HorizontalProgressBarView100;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 智能彩灯
public class ZhinengeLampsActivity extends DeviceBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhinenge_lamps);
        // initView must follow setContentView, because every findViewById in it needs the inflated
        // layout; querySystem then runs so the switch shows the device's real state rather than
        // the default off.
        initView();
        querySystem();
    }

    RelativeLayout back_layout;
    TextView state_text;
    private TextView center_title;
    private TextView device_name;
    TextView text_jdt;
    private View delete_view;
    View cen_deng_view;
    HorizontalProgressBarView100 progress;

    private View xq_kg_btn;

    /**
     * Whether the switch is currently shown as on; a tap flips it at once, and a successful query
     * reply overwrites it.
     */
    private boolean isKai = false;
    /**
     * Command code of the latest action. system() reads it when it builds the request, so every
     * caller assigns it immediately before calling system().
     */
    private String type = "";

    /**
     * The ten effect buttons, each of which sends its own command code when tapped.
     */
    private View view_dbb1, view_dbb2, view_dbb3, view_dbb4, view_dbb5, view_dbb6, view_dbb7, view_dbb8, view_dbb9, view_dbb10;
    /**
     * Highlight markers that pair with the effect buttons by number; setDuihuaView hides all of
     * them, so at most one is visible at a time.
     */
    private View view_dh1, view_dh2, view_dh3, view_dh4, view_dh5, view_dh6, view_dh7, view_dh8, view_dh9, view_dh10;


    private void initView() {
        back_layout = findViewById(R.id.back_layout);
        state_text = findViewById(R.id.state_text);
        center_title = findViewById(R.id.center_title);
        text_jdt = findViewById(R.id.text_jdt);
        cen_deng_view = findViewById(R.id.cen_deng_view);
        progress = findViewById(R.id.progress);

        back_layout.setOnClickListener(this);

        // The page title comes from the inherited scene value, mapped to a display name.
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));

        device_name = findViewById(R.id.device_name);
        device_name.setText("智能彩灯");

        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);

        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);

        // Turns the bar position into a command code: flag is num/10 truncated, so flags 1 to 9
        // give "24" through "2C". The ends are handled first: below 10 sends "24", and 95 or more
        // sends "2D". For example, num 47.5 gives flag 4, label "40%" and type "27". The lowest
        // two positions both send "24".
        progress.setCallBack(new HorizontalProgressBarView100.HorizontalProjectCallBack100() {
            @Override
            public void returnNum(float num) {
                // 10 20 30 40 50 60 70 80 90 100
                int flag = (int) (num / 10);
                // This label is set before the branches, and the two end branches overwrite it.
                // num 96 first shows "90%" and then "100%"; num 5 first shows "0%" and then "10%".
                text_jdt.setText(flag * 10 + "%");
                if (num < 10) {
                    type = "24";
                    system();
                    text_jdt.setText("10%");
                } else if (num >= 95) {
                    type = "2D";
                    system();
                    text_jdt.setText("100%");
                } else if (flag == 1) {
                    type = "24";
                    system();
                } else if (flag == 2) {
                    type = "25";
                    system();
                } else if (flag == 3) {
                    type = "26";
                    system();
                } else if (flag == 4) {
                    type = "27";
                    system();
                } else if (flag == 5) {
                    type = "28";
                    system();
                } else if (flag == 6) {
                    type = "29";
                    system();
                } else if (flag == 7) {
                    type = "2A";
                    system();
                } else if (flag == 8) {
                    type = "2B";
                    system();
                } else if (flag == 9) {
                    type = "2C";
                    system();
                }
            }
        });

        view_dbb1 = findViewById(R.id.view_dbb1);
        view_dbb2 = findViewById(R.id.view_dbb2);
        view_dbb3 = findViewById(R.id.view_dbb3);
        view_dbb4 = findViewById(R.id.view_dbb4);
        view_dbb5 = findViewById(R.id.view_dbb5);
        view_dbb6 = findViewById(R.id.view_dbb6);
        view_dbb7 = findViewById(R.id.view_dbb7);
        view_dbb8 = findViewById(R.id.view_dbb8);
        view_dbb9 = findViewById(R.id.view_dbb9);
        view_dbb10 = findViewById(R.id.view_dbb10);

        view_dbb1.setOnClickListener(this);
        view_dbb2.setOnClickListener(this);
        view_dbb3.setOnClickListener(this);
        view_dbb4.setOnClickListener(this);
        view_dbb5.setOnClickListener(this);
        view_dbb6.setOnClickListener(this);
        view_dbb7.setOnClickListener(this);
        view_dbb8.setOnClickListener(this);
        view_dbb9.setOnClickListener(this);
        view_dbb10.setOnClickListener(this);

        view_dh1 = findViewById(R.id.view_dh1);
        view_dh2 = findViewById(R.id.view_dh2);
        view_dh3 = findViewById(R.id.view_dh3);
        view_dh4 = findViewById(R.id.view_dh4);
        view_dh5 = findViewById(R.id.view_dh5);
        view_dh6 = findViewById(R.id.view_dh6);
        view_dh7 = findViewById(R.id.view_dh7);
        view_dh8 = findViewById(R.id.view_dh8);
        view_dh9 = findViewById(R.id.view_dh9);
        view_dh10 = findViewById(R.id.view_dh10);


        // The returned value is captured as final so that the rename listener below can pass it on
        // when the edit layout is tapped.
        final String roomString = new UpdataNameUtils().setDevNameUpdata(ZhinengeLampsActivity.this, device_name, center_title,
                getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString), homeString, sceneString, typeString);
        RelativeLayout bianji_layout = findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(ZhinengeLampsActivity.this, roomString, device_name, getString("userid", ""),
                        homeString, sceneString, typeString, deviceName, deviceNumber);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; the cases below only cover this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_view:
                // Only the doCancel callback sends the delete request; doConfirm just closes the
                // dialog. Which of the two labels triggers which callback is decided inside
                // ConfirmDialogUtils.
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(this, "确定删除智能彩灯么", "取消", "删除");
                confirmDialog.show();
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
                // The switch text and icon change before the device replies. A failing or timed-out
                // reply queries the device again to restore its real state.
                if (isKai) {
                    isKai = !isKai;
                    // "04" is the off command and "08" the on command. The state query compares
                    // its reply against these same two codes.
                    type = "04";
                    state_text.setText("状态：关闭");
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();
                } else {
                    isKai = !isKai;
                    type = "08";
                    state_text.setText("状态：打开");
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }

                break;

            // Each effect button follows the same steps: hide every marker, show its own marker,
            // change the lamp preview image, then send its code. Codes run from "2E" for the first
            // button to "37" for the tenth.
            case R.id.view_dbb1:
                setDuihuaView();
                view_dh1.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view4);
                type = "2E";
                system();
                break;
            case R.id.view_dbb2:
                setDuihuaView();
                view_dh2.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view7);
                type = "2F";
                system();
                break;
            case R.id.view_dbb3:
                setDuihuaView();
                view_dh3.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view6);
                type = "30";
                system();
                break;
            case R.id.view_dbb4:
                setDuihuaView();
                view_dh4.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view10);
                type = "31";
                system();
                break;
            case R.id.view_dbb5:
                setDuihuaView();
                view_dh5.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view5);
                type = "32";
                system();
                break;
            case R.id.view_dbb6:
                setDuihuaView();
                view_dh6.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view2);
                type = "33";
                system();
                break;
            case R.id.view_dbb7:
                setDuihuaView();
                view_dh7.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view1);
                type = "34";
                system();
                break;
            case R.id.view_dbb8:
                setDuihuaView();
                view_dh8.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view8);
                type = "35";
                system();
                break;
            case R.id.view_dbb9:
                setDuihuaView();
                view_dh9.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view3);
                type = "36";
                system();
                break;
            case R.id.view_dbb10:
                setDuihuaView();
                view_dh10.setVisibility(View.VISIBLE);
                cen_deng_view.setBackgroundResource(R.drawable.zncd_view9);
                type = "37";
                system();

                break;
        }
    }

    // 设备控制
    private void system() {
        // A new map is built on each call, so the request always carries the type value as it is
        // at that moment. op "51" marks a control command. Request code 2 routes the reply to the
        // command branch of showSuccess.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("op", "51");
        paramsMap.put("deviceid", deviceNumber);
        paramsMap.put("cmd", type);
        paramsMap.put("home", homeString);
        paramsMap.put("scene", sceneString);
        paramsMap.put("type", typeString);
        paramsMap.put("flag", flagString);
        paramsMap.put("deviceflag", deviceType);
        HttpPost(NetUtil.device_controlDevice(), paramsMap, 2);
    }

    // 设备查询
    private void querySystem() {
        // Same parameters as system() but with op "52" and no cmd. Request code 4 sends the reply
        // to the branch that updates the switch.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("op", "52");
        paramsMap.put("deviceid", deviceNumber);
        paramsMap.put("home", homeString);
        paramsMap.put("scene", sceneString);
        paramsMap.put("type", typeString);
        paramsMap.put("flag", flagString);
        paramsMap.put("deviceflag", deviceType);
        HttpPost(NetUtil.device_getDataPoint(), paramsMap, 4);
    }

    // 删除
    private void systemDelete() {
        // Every query value goes through Uri.encode, so a device name that contains spaces or "&"
        // cannot split the query string. A missing stored userid is sent as an empty value.
        String url = NetUtil.device_deletechild() + "?userid=" + Uri.encode(getString("userid", "")) + "&devflag=" + Uri.encode(deviceType) + "&devname=" + Uri.encode(deviceName) + "&devid=" + Uri.encode(deviceNumber);
        Log.i("info", url);
        HttpGet(url, 3);
    }

    /**
     * Only the base class handling runs here, so a failed request does not trigger a re-query.
     */
    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        // In this branch, a reply that is not JSON only prints its stack trace. No re-query
        // follows, so the switch keeps the state it was given when tapped.
        if (requestCode == 2) {
            try {
                JSONObject object = new JSONObject(result);
                // A reply with flag "00", or with msg "超时", shows nothing. Any other reply shows
                // its msg. Any reply other than "00" queries the device state again.
                if (!object.optString("flag").equals("00")) {
                    if (!object.optString("msg").equals("超时")) {
                        showToast(object.optString("msg"));
                    }
                    querySystem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            try {
                JSONObject object = new JSONObject(result);
                // On success, the result code OX_3311 is handed back to the calling screen before
                // this one closes; on failure the screen stays open and shows the server message.
                if (object.optString("flag").equals("00")) {
                    setResult(DeviceBaseActivity.OX_3311);
                    finish();
                } else {
                    showToast(object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            try {
                JSONObject object = new JSONObject(result);
                // The msg text goes through the inherited setReturnString before it is compared.
                // "08" sets the switch to on and "04" to off; any other value leaves isKai and the
                // switch image unchanged.
                if (object.optString("flag").equals("00")) {

                    if (setReturnString(object.optString("msg")).equals("08")) {
                        isKai = true;
                        state_text.setText("状态：打开");
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    } else if (setReturnString(object.optString("msg")).equals("04")) {
                        isKai = false;
                        state_text.setText("状态：关闭");
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                } else {
                    // A query that fails shows the server message and leaves the switch as it is.
                    showToast(object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 改变对话框显示状态
    private void setDuihuaView() {
        // All ten markers are hidden, so the caller can then show just the marker for the button
        // that was tapped.
        view_dh1.setVisibility(View.GONE);
        view_dh2.setVisibility(View.GONE);
        view_dh3.setVisibility(View.GONE);
        view_dh4.setVisibility(View.GONE);
        view_dh5.setVisibility(View.GONE);
        view_dh6.setVisibility(View.GONE);
        view_dh7.setVisibility(View.GONE);
        view_dh8.setVisibility(View.GONE);
        view_dh9.setVisibility(View.GONE);
        view_dh10.setVisibility(View.GONE);
    }
}
