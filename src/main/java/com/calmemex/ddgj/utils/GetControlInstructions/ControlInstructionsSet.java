/*
 * Builds the string parameter maps sent as device control requests. FirstMethod passes an empty
 * device id to getMap, which wraps the id and command with fixed op, type, deviceflag and devname
 * values. getMap2 uses op 51, takes home, scene, type and flag from the caller, and turns a
 * category label into a deviceflag constant. Each call returns a new HashMap, so callers can
 * change it freely.
 */
package com.calmemex.ddgj.utils.GetControlInstructions;

import android.util.Log;

import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;

import java.util.HashMap;
import java.util.Map;

public class ControlInstructionsSet {

    public static Map<String, String> FirstMethod(String cmd) {
        return getMap("", cmd);
    }

    public static Map<String, String> getMap(String deviceid, String cmd) {

        Map<String, String> map = new HashMap<>();
        map.put("op", "22");
        map.put("deviceid", deviceid);
        map.put("cmd", cmd);
        map.put("type", "01");
        map.put("deviceflag", "1");
        map.put("devname", "1;1;1c;1");
        return map;
    }

    public static Map<String, String> getMap2(String deviceId, String cmd, String home, String scene,String type,String flag,String Deviceflag){
//        根据设备类别名称确定deviceflag

        String deviceType;
        // A null Deviceflag throws NullPointerException here. Any label other than the three
        // matched below falls through to an empty deviceflag.
        if(Deviceflag.equals("外围设备")){
            deviceType=DeviceFlagUtils.DevicetypeZb;
        }else if (Deviceflag.equals("主机设备")){
            deviceType=DeviceFlagUtils.DevicetypeZj;
        }else if (Deviceflag.equals("单品设备")){
            deviceType=DeviceFlagUtils.DevicetypeDp;
        }else{
            deviceType="";
        }

        Map<String, String> map = new HashMap<>();
        map.put("op", "51");
        map.put("deviceid", deviceId);
        map.put("cmd", cmd);
        map.put("home", home);
        map.put("scene", scene);
        map.put("type", type);
        map.put("flag", flag);
        map.put("deviceflag", deviceType);

        // Each value, including the resolved deviceType rather than the raw label, is logged under
        // the "info" tag.
        Log.i("info", "------------"+deviceId);
        Log.i("info", "------------"+cmd);
        Log.i("info", "------------"+home);
        Log.i("info", "------------"+scene);
        Log.i("info", "------------"+type);
        Log.i("info", "------------"+flag);
        Log.i("info", "------------"+deviceType);
        return map;
    }


}
