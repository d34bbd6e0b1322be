package com.calmemex.ddgj.activity.device.v380_device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.ralnoto.sdk.media.LoginHandle;

/**
 * The camera's player, opened after a login with the login's result in extra "device_param". Drawing the video
 * is a renderer's work, so the screen shows the camera's name and login state in place of the picture.
 */
public class NVPlayerPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_v_player_play);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoginHandle loginHandle = getIntent().getParcelableExtra("device_param");
        ((TextView) findViewById(R.id.player_name)).setText(loginHandle.getStrName());
        ((TextView) findViewById(R.id.player_state)).setText("已登录  设备 " + loginHandle.getnDeviceID() + "  连接 " + loginHandle.getlHandle());
    }
}
