/*
 * Holds the detail reply's status, its message and a list of account rows. Each row pairs a
 * numeric State kind with a price and a date, and both of those are kept as strings.
 */
package com.calmemex.ddgj.huodong.v1;

import java.util.List;

/**
 * Reply of GetSMDetail: the member's account rows.
 */
public class JinpingJiaoyiMixiBeans {

    private int status;
    private String msg;
    private List<ResponseBean> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the list exactly as it was set, not a copy. It stays null until setResponse is
     * called, so check for null before iterating.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /** One row: State 0 invite reward, 1 sign-in, 2 withdrawal, 3 refund deduction. */
    public static class ResponseBean {

        /**
         * The kind of row, using the codes 0 to 3 listed on this class.
         */
        private int State;
        private String Price;
        private String Date;

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }
    }
}
