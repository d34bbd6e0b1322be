/*
 * Carries the statistics reply: three counters held as text, plus the list of records behind them.
 * Each record holds a room, a name, its CriteriaId grade and free remarks. Nothing here computes
 * or checks the counters against the list.
 */
package com.calmemex.ddgj.activity.xunjian.beans;

import java.util.List;

/**
 * Reply of Inspect/Statistics: the counts of records judged normal (one), needing care (two) and broken (three),
 * and the records.
 */
public class WanchengQkBeans {

    /**
     * The counts are Strings; a caller needing a number must parse them, and Integer.parseInt
     * throws on null or on non-numeric text.
     */
    private String one;
    private String two;
    private String three;
    private List<DataBean> data;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String RoomName;
        private String Name;
        /** 1 normal, 2 needs care, 3 broken. */
        private int CriteriaId;
        /**
         * Free text kept as received; it may be empty or null.
         */
        private String Remarks;

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String roomName) {
            RoomName = roomName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getCriteriaId() {
            return CriteriaId;
        }

        public void setCriteriaId(int criteriaId) {
            CriteriaId = criteriaId;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }
    }
}
