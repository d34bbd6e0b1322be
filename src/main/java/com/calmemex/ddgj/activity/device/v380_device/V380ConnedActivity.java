package com.calmemex.ddgj.activity.device.v380_device;

import com.calmemex.ddgj.esptouch.EsptouchActivity;

/**
 * Connects a new camera: as EsptouchActivity, with the camera's number (extra "path" as there).
 */
public class V380ConnedActivity extends EsptouchActivity {

    @Override
    protected String titleText() {
        return "连接摄像头";
    }
}
