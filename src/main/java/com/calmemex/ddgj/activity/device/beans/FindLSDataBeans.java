/*
 * Holds an alarm-records reply: a flag, a message and records, each with a value, a home info
 * string and a time, all kept as sent.
 */
package com.calmemex.ddgj.activity.device.beans;

import java.util.List;

/**
 * Reply of getDataPoint op 03: a device's alarm records, each value "name::0|1&...", homeinfo "home;room;type;n".
 */
public class FindLSDataBeans {

    private String flag;
    private String msg;
    private List<DataListBean> dataList;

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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        /**
         * Each item ends in 0 or 1 after a double colon, so splitting it on : gives three fields
         * with an empty middle: Smoke::1 gives Smoke, empty, 1.
         */
        private String value;
        /**
         * Split on ; to get home, room, type and index, the same layout as a device flag.
         */
        private String homeinfo;
        private String time;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getHomeinfo() {
            return homeinfo;
        }

        public void setHomeinfo(String homeinfo) {
            this.homeinfo = homeinfo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
