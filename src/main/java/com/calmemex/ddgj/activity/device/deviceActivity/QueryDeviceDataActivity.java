/*
 * Presents a host device's menu: four tiles each open a different data screen for the same device,
 * and a delete entry removes the host after confirmation. The device number, type and name come
 * from fields inherited from DeviceBaseActivity and are passed on as intent extras. Deleting sends
 * a GET whose reply arrives in showSuccess under tag 2. On success the screen sets result 61 and
 * closes.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.AmbientMonitorActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.HistroyDataActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.MonitorDeviceActivity;
import com.calmemex.ddgj.activity.device.activity.homedata.ZhinengShujuActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDeviceDataActivity extends DeviceBaseActivity {

    RelativeLayout kaiguan1, kaiguan2, kaiguan3, kaiguan4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_device_data);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);

        kaiguan1 = (RelativeLayout) findViewById(R.id.kaiguan1);
        kaiguan2 = (RelativeLayout) findViewById(R.id.kaiguan2);
        kaiguan3 = (RelativeLayout) findViewById(R.id.kaiguan3);
        kaiguan4 = (RelativeLayout) findViewById(R.id.kaiguan4);

        kaiguan1.setOnClickListener(this);
        kaiguan2.setOnClickListener(this);
        kaiguan3.setOnClickListener(this);
        kaiguan4.setOnClickListener(this);

        findViewById(R.id.delete_layout).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is built for each click, but it is filled and started only in the four tile
        // cases; back and delete leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.kaiguan1:
                intent.setClass(this, ZhinengShujuActivity.class);
                // Appending an empty string turns each value into text, so if a field is null it
                // is sent as the string null rather than being left out.
                intent.putExtra("deviceNumber", deviceNumber + "");
                intent.putExtra("deviceType", deviceType + "");
                intent.putExtra("deviceName", deviceName + "");
                startActivity(intent);
                break;
            case R.id.kaiguan2:
                intent.setClass(this, AmbientMonitorActivity.class);
                intent.putExtra("deviceNumber", deviceNumber + "");
                intent.putExtra("deviceType", deviceType + "");
                intent.putExtra("deviceName", deviceName + "");
                startActivity(intent);
                break;
            case R.id.kaiguan3:
                intent.setClass(this, MonitorDeviceActivity.class);
                intent.putExtra("deviceNumber", deviceNumber + "");
                intent.putExtra("deviceType", deviceType + "");
                intent.putExtra("deviceName", deviceName + "");
                startActivity(intent);
                break;
            case R.id.kaiguan4:
                intent.setClass(this, HistroyDataActivity.class);
                intent.putExtra("deviceNumber", deviceNumber + "");
                intent.putExtra("deviceType", deviceType + "");
                intent.putExtra("deviceName", deviceName + "");
                startActivity(intent);
                break;
            case R.id.delete_layout:
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(this, "确定删除主机么", "确定", "取消");
                confirmDialog.show();
                // Here doConfirm sends the delete and doCancel only closes the dialog.
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        system();
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }


    private void system() {
        // Each value is URL-encoded except devflag, which is the fixed
        // DeviceFlagUtils.DevicetypeZj constant rather than this screen's deviceType.
        String path = NetUtil.device_delete() + "?userid=" + Uri.encode(getString("userid", "")) + "&devid=" + Uri.encode(deviceNumber + "") + "&devflag=" + DeviceFlagUtils.DevicetypeZj + "&devname=" + Uri.encode(deviceName + "");
        Log.i("info", "path=" + path);

        HttpGet(path, 2);
    }

    @Override
    public void showSuccess(String response, int flag) {
        super.showSuccess(response, flag);
        if (flag == 2) {
            try {
                JSONObject object = new JSONObject(response);
                // A flag of 00 means the host was deleted, and result code 61 is set before finish
                // so the opening screen sees it. Any other flag shows the server's msg and keeps
                // the screen open. A reply that is not valid JSON is only logged.
                if (object.optString("flag").equals("00")) {
                    setResult(61);
                    finish();
                } else {
                    showToast(object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
