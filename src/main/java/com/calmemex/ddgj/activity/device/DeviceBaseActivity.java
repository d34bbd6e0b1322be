package com.calmemex.ddgj.activity.device;

import android.os.Bundle;

import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.base.BaseActivity;

/**
 * Base of the device screens. The extras deviceNumber, deviceType (主机设备, 外围设备 or 单品设备, kept as the
 * code 1, 2 or 3 the device API takes) and deviceName (the flag "home;room;type;n", split into homeString,
 * sceneString, typeString and flagString).
 */
public class DeviceBaseActivity extends BaseActivity {

    /** Result code of a screen whose device was deleted. */
    public static final int OX_3311 = 0x3311;

    protected String deviceNumber, deviceType, deviceName;
    protected String homeString = "", sceneString = "", typeString = "", flagString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceNumber = getIntent().getStringExtra("deviceNumber");
        deviceType = getIntent().getStringExtra("deviceType");
        deviceName = getIntent().getStringExtra("deviceName");
        if ("主机设备".equals(deviceType)) {
            deviceType = DeviceFlagUtils.DevicetypeZj;
        } else if ("外围设备".equals(deviceType)) {
            deviceType = DeviceFlagUtils.DevicetypeZb;
        } else if ("单品设备".equals(deviceType)) {
            deviceType = DeviceFlagUtils.DevicetypeDp;
        }
        String[] parts = deviceName == null ? new String[0] : deviceName.split(";");
        if (parts.length > 3) {
            homeString = parts[0];
            sceneString = parts[1];
            typeString = parts[2];
            flagString = parts[3];
        }
    }

    /** The state code a device reports at the start of its state reply: 08 on/open, 04 off/closed, ff stopped. */
    public String setReturnString(String msg) {
        return msg.length() > 2 ? msg.substring(0, 2) : msg;
    }
}
