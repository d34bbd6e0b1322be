/*
 * Holds the coin log reply: a list of entries, each with a type, a remark and an amount, all kept
 * as text. data is null until setData runs.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/**
 * Reply of GetDyCoinLog: the coin log.
 */
public class DYCNewBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One entry of the log. */
    public static class DataBean {

        private String type;
        private String remark;
        /**
         * A String, so any sign or number format the server sends is kept unchanged.
         */
        private String amount;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
