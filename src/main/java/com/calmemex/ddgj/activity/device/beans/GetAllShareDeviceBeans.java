/*
 * Holds the device-list reply: a flag, a message and one record per device with its type, flag,
 * name and number as strings. DeviceManagerThreeActivity filters these records for a host's
 * children, and HomeSxtListAdapter shows them as cameras.
 */
package com.calmemex.ddgj.activity.device.beans;

import java.util.List;

/**
 * Reply of getAllShareDevices: the user's devices and those shared with the user.
 */
public class GetAllShareDeviceBeans {

    private String flag;
    private String msg;
    /**
     * May be null when the reply lacks the list; DeviceManagerThreeActivity checks for that before
     * looping.
     */
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * deviceType is 主机设备, 外围设备 or 单品设备; deviceFlag is "home;room;type;n"; deviceName is "NULL" until renamed.
     */
    public static class ListBean {
        private String deviceType;
        /**
         * Readers split it on ;, taking field 1 as the room and field 2 as the type code.
         */
        private String deviceFlag;
        private String deviceName;
        /**
         * DeviceManagerThreeActivity compares it ignoring case and sends it on uppercased.
         */
        private String deviceNumber;

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceFlag() {
            return deviceFlag;
        }

        public void setDeviceFlag(String deviceFlag) {
            this.deviceFlag = deviceFlag;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }
    }
}
