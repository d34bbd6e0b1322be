/*
 * Holds the sign-in reply: a list of entries, each a sign date and the points it gave, both kept
 * as text. data is null until setData runs.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/**
 * Reply of GetSignInList: the user's sign-ins.
 */
public class DYCQDListBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One sign-in, its date as yyyy-MM-ddTHH:mm:ss. */
    public static class DataBean {

        private String signDate;
        /**
         * Kept as text; callers parse it if they need a number.
         */
        private String givePoint;

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getGivePoint() {
            return givePoint;
        }

        public void setGivePoint(String givePoint) {
            this.givePoint = givePoint;
        }
    }
}
