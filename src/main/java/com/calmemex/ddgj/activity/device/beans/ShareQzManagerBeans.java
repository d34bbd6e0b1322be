/*
 * Holds the parsed getShare reply as two nested lists: dataList holds the groups, and each group's
 * childList holds its members, with user id, name and phone as strings. The class only stores what
 * it is given and adds no checks or defaults.
 */
package com.calmemex.ddgj.activity.device.beans;

import java.util.List;

/**
 * Reply of the device API's getShare: the user's share group and its members.
 */
public class ShareQzManagerBeans {

    /**
     * Null until set, so a reader should check for null and for an empty list before taking a
     * group.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        /**
         * The members of one group, also null until set.
         */
        private List<ChildListBean> childList;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        /** A member: the user id, name and phone. */
        public static class ChildListBean {
            private String userid;
            private String name;
            private String phone;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
