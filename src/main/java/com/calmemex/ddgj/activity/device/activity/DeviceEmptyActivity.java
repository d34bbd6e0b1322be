/*
 * Shows an empty-device screen whose title is the "deviceName" intent extra mapped through
 * DeviceFlagUtils.getDeviceLyaoutName, with a back button that finishes it.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.base.BaseActivity;

/**
 * 空设备布局
 */
public class DeviceEmptyActivity extends BaseActivity {
    TextView center_title;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_empty);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // title keeps the raw extra; only the name mapped by getDeviceLyaoutName is displayed.
        title = getIntent().getStringExtra("deviceName");
        String deviceLyaoutName = DeviceFlagUtils.getDeviceLyaoutName(title);
        center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText(deviceLyaoutName);
    }
}
