/*
 * Gives a detail screen that controls one air purifier through the device server. On create it
 * lays out the controls and queries the current state. Each tap writes a command code into the
 * shared cmd field, updates the screen right away, and posts it. Deleting goes through a confirm
 * dialog and a GET request. All replies return to showSuccess, separated by request code: 2 for
 * control, 3 for delete, 4 for query. Device identity comes from strings in DeviceBaseActivity.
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

public class AirCleanerThreeActivity extends DeviceBaseActivity {


    RelativeLayout back_layout, text_2, text_3, text_4, ds_left_view, ds_right_view, fd_left_view, fd_right_view;
    TextView center_title, cen_text, ds_text, fd_text, cen_small_text, device_name, state_text;
    View gn1, gn2, gn3, center_view, delete_view;
    /**
     * system() reads this field rather than taking a parameter, so every handler must set it
     * before calling system().
     */
    private String cmd = "";
    /**
     * Both counters are kept only on the screen: the timer in hours (0 to 8) and the fan level (0
     * to 3). They start at 0 and are never set from the device's reply.
     */
    private int ds_num = 0, fd_num = 0;

    /**
     * Tracks on or off. It is flipped by taps and overwritten by the query reply when that reply
     * reports "08" or "04".
     */
    private boolean isKai = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_cleaner_three);
        initView();
        // Runs after initView because the query reply writes to state_text and center_view, which
        // must already be found.
        querySystem();
    }

    private void initView() {
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        center_title = findViewById(R.id.center_title);
        // sceneString, homeString, typeString, deviceName and deviceNumber are inherited from
        // DeviceBaseActivity, which must fill them before this runs.
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        state_text = findViewById(R.id.state_text);

        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);

        text_2 = findViewById(R.id.text_2);
        text_3 = findViewById(R.id.text_3);
        text_4 = findViewById(R.id.text_4);

        text_2.setOnClickListener(this);
        text_3.setOnClickListener(this);
        text_4.setOnClickListener(this);

        gn1 = findViewById(R.id.gn1);
        gn2 = findViewById(R.id.gn2);
        gn3 = findViewById(R.id.gn3);


        cen_text = findViewById(R.id.cen_text);
        cen_small_text = findViewById(R.id.cen_small_text);

        ds_left_view = findViewById(R.id.ds_left_view);
        ds_right_view = findViewById(R.id.ds_right_view);
        ds_left_view.setOnClickListener(this);
        ds_right_view.setOnClickListener(this);

        fd_left_view = findViewById(R.id.fd_left_view);
        fd_right_view = findViewById(R.id.fd_right_view);
        fd_left_view.setOnClickListener(this);
        fd_right_view.setOnClickListener(this);
        ds_text = findViewById(R.id.ds_text);

        fd_text = findViewById(R.id.fd_text);

        center_view = findViewById(R.id.center_view);
        center_view.setOnClickListener(this);
        device_name = findViewById(R.id.device_name);

        // Computed once and captured as final, so the edit click reuses the same value rather than
        // recomputing it.
        final String roomString = new UpdataNameUtils().setDevNameUpdata(AirCleanerThreeActivity.this,
                device_name, center_title, getString("userid", ""),
                DeviceFlagUtils.getDeviceLyaoutName(typeString),
                homeString, sceneString, typeString);
        RelativeLayout bianji_layout = findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdataNameUtils updataNameUtils = new UpdataNameUtils();
                updataNameUtils.setOnClickUpdata(AirCleanerThreeActivity.this, roomString, device_name, getString("userid", ""),
                        homeString, sceneString, typeString, deviceName, deviceNumber);
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.center_view:

                // Turning off sends "04" and turning on sends "08". The screen changes before any
                // reply arrives; a failed control reply triggers a new query that corrects the
                // shown state.
                if (isKai) {
                    isKai = !isKai;
                    cmd = "04";
                    state_text.setText("状态：关闭");
                    center_view.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();
                } else {
                    isKai = !isKai;
                    cmd = "08";
                    state_text.setText("状态：打开");
                    center_view.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }

                break;

            // Only doCancel sends the delete request; doConfirm just closes the dialog. Which
            // labelled button reaches each callback is up to ConfirmDialogUtils.
            case R.id.delete_view: {
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(this, "确定删除空气净化器么", "取消", "删除");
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
            }

            break;

            case R.id.ds_left_view:
                // The timer steps down to 1 hour at the lowest: hours 1..8 map in order to codes
                // "0F".."16", e.g. 3 hours sends "11", and no code stands for 0 hours.
                if (ds_num <= 1) {
                    showToast("已达到最小定时时限");
                } else {
                    ds_num = ds_num - 1;
                    ds_text.setText(ds_num + " 小时");
                    if (ds_num == 1) {
                        cmd = "0F";
                    } else if (ds_num == 2) {
                        cmd = "10";
                    } else if (ds_num == 3) {
                        cmd = "11";
                    } else if (ds_num == 4) {
                        cmd = "12";
                    } else if (ds_num == 5) {
                        cmd = "13";
                    } else if (ds_num == 6) {
                        cmd = "14";
                    } else if (ds_num == 7) {
                        cmd = "15";
                    } else if (ds_num == 8) {
                        cmd = "16";
                    }
                    system();
                }

                break;

            case R.id.ds_right_view:
                // The upper bound is 8 hours. From the starting 0, the first press gives 1 hour
                // and sends "0F".
                if (ds_num == 8) {
                    showToast("已达到最大定时时限");
                } else {
                    ds_num = ds_num + 1;
                    ds_text.setText(ds_num + " 小时");
                    if (ds_num == 1) {
                        cmd = "0F";
                    } else if (ds_num == 2) {
                        cmd = "10";
                    } else if (ds_num == 3) {
                        cmd = "11";
                    } else if (ds_num == 4) {
                        cmd = "12";
                    } else if (ds_num == 5) {
                        cmd = "13";
                    } else if (ds_num == 6) {
                        cmd = "14";
                    } else if (ds_num == 7) {
                        cmd = "15";
                    } else if (ds_num == 8) {
                        cmd = "16";
                    }
                    system();
                }
                break;

            // Stepping down goes 3→2 sends "0C", 2→1 sends "0B", and any other level drops to 0
            // and sends "0E". Unlike stepping up, a press at 0 has no limit message and sends "0E"
            // again.
            case R.id.fd_left_view://风档
                if (fd_num == 3) {
                    fd_num = 2;
                    cmd = "0C";
                    fd_text.setText("2 档");
                } else if (fd_num == 2) {
                    fd_num = 1;
                    cmd = "0B";
                    fd_text.setText("1 档");
                } else {
                    fd_num = 0;
                    cmd = "0E";
                    fd_text.setText("0 档");
                }
                system();
                break;
            // Stepping up goes 0→1 sends "0B", 1→2 sends "0C", and 2→3 sends "0D". At 3 the return
            // skips system(), so no request goes out.
            case R.id.fd_right_view:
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

            // Each mode button sends its own code ("07", "05" or "03") and highlights one of gn1,
            // gn2 or gn3 with the others shown plain.
            case R.id.text_2:
                cmd = "07";
                gn1.setBackgroundResource(R.drawable.zn_th_jhq_bg4);
                gn2.setBackgroundResource(R.drawable.zn_th_jhq_bg5);
                gn3.setBackgroundResource(R.drawable.zn_th_jhq_bg1);
                system();
                break;
            case R.id.text_3: //05
                cmd = "05";
                gn1.setBackgroundResource(R.drawable.zn_th_jhq_bg3);
                gn2.setBackgroundResource(R.drawable.zn_th_jhq_bg6);
                gn3.setBackgroundResource(R.drawable.zn_th_jhq_bg1);
                system();
                break;
            case R.id.text_4://03
                cmd = "03";
                gn1.setBackgroundResource(R.drawable.zn_th_jhq_bg3);
                gn2.setBackgroundResource(R.drawable.zn_th_jhq_bg5);
                gn3.setBackgroundResource(R.drawable.zn_th_jhq_bg2);
                system();
                break;
            default:
                break;
        }

    }

    private void systemDelete() {
        // The query string is built by concatenation, and only the device name is URI-encoded, so
        // the other values go in unchanged. The reply arrives with code 3.
        String deleteUrl = NetUtil.device_deletechild() + "?userid=" + getString("userid", "")
                + "&devflag=" + deviceType
                + "&devname=" + Uri.encode(deviceName)
                + "&devid=" + deviceNumber;
        Log.i("info", deleteUrl);
        HttpGet(deleteUrl, 3);
    }

    private void system() {
        // A control request is op "51" with the current cmd; its reply arrives as code 2.
        Map<String, String> params = new HashMap<>();
        params.put("op", "51");
        params.put("deviceid", deviceNumber);
        params.put("cmd", cmd);
        params.put("home", homeString);
        params.put("scene", sceneString);
        params.put("type", typeString);
        params.put("flag", flagString);
        params.put("deviceflag", deviceType);

        HttpPost(NetUtil.device_controlDevice(), params, 2);
    }

    private void querySystem() {
        // A state query is op "52" with no cmd, sent to the data-point endpoint; its reply arrives
        // as code 4.
        Map<String, String> params = new HashMap<>();
        params.put("op", "52");
        params.put("deviceid", deviceNumber);
        params.put("home", homeString);
        params.put("scene", sceneString);
        params.put("type", typeString);
        params.put("flag", flagString);
        params.put("deviceflag", deviceType);

        HttpPost(NetUtil.device_getDataPoint(), params, 4);
    }

    @Override
    public void showSuccess(String bean, int what) {
        super.showSuccess(bean, what);

        if (what == 2) {
            try {
                JSONObject jsonObject = new JSONObject(bean);
                // A control reply with flag "00", or with msg "超时", shows nothing. Any other
                // reply shows its msg. Any reply other than "00" queries the device state again.
                if (jsonObject.optString("flag").equals("00")) {

                } else if (jsonObject.optString("msg").equals("超时")) {
                    querySystem();
                } else {
                    showToast(jsonObject.optString("msg"));
                    querySystem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (what == 3) {
            try {
                JSONObject jsonObject = new JSONObject(bean);
                // A successful delete sets OX_3311 as this activity's result for the activity that
                // launched it, then closes the screen.
                if (jsonObject.optString("flag").equals("00")) {
                    AirCleanerThreeActivity.this.setResult(OX_3311);
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 4) {
            try {
                JSONObject jsonObject = new JSONObject(bean);
                if (jsonObject.optString("flag").equals("00")) {
                    // The msg is decoded by setReturnString from the base class. "08" marks the
                    // device on, "04" marks it off, and any other code leaves the shown state
                    // unchanged.
                    String cmk = setReturnString(jsonObject.optString("msg"));
                    if (cmk.equals("08")) {//开
                        isKai = true;
                        state_text.setText("状态：打开");
                        center_view.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    } else if (cmk.equals("04")) {//关
                        isKai = false;
                        state_text.setText("状态：关闭");
                        center_view.setBackgroundResource(R.drawable.zn_th_xq_guan);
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
        super.showError();
    }
}
