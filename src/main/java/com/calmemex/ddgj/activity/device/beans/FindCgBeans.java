/*
 * Holds a readings reply: a flag, a message and the list of readings, each a time and a value
 * string. Plain getters and setters; the value string is kept unsplit here.
 */
package com.calmemex.ddgj.activity.device.beans;

import java.util.List;

/**
 * Reply of getDataPoint op 02: a device's readings, each value "name:unit:value&..." (water items "PH::7").
 */
public class FindCgBeans {

    /**
     * HistroyDataActivity treats 00 as success; any other flag, or a null list, shows no data
     * there.
     */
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
         * Items are joined by & and fields by :, so readers split on & and then on :.
         */
        private String value;
        private String time;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
