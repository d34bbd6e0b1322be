/*
 * Shows the current "xunicanshu" value and lets one of three buttons overwrite it. Every click
 * that reaches onClick then closes the screen, so the choice takes effect when the device screens
 * read the preference again.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

/**
 * Where the device screens take their devices from (preference "xunicanshu"): "true" the server, "false" and
 * "demo4" the two sets of demo data.
 */
public class DeviceCanshuDemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_canshu_demo);
        ((TextView) findViewById(R.id.canshu_text)).setText(getString("xunicanshu", "true"));
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.canshu_true).setOnClickListener(this);
        findViewById(R.id.canshu_false).setOnClickListener(this);
        findViewById(R.id.canshu_demo4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.canshu_true) {
            putString("xunicanshu", "true");
        } else if (v.getId() == R.id.canshu_false) {
            putString("xunicanshu", "false");
        } else if (v.getId() == R.id.canshu_demo4) {
            putString("xunicanshu", "demo4");
        }
        // The back button also reaches this line, and it leaves the stored value unchanged.
        finish();
    }
}
