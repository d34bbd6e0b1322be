/*
 * Holds a response with a code, a message, a count and a list of DataBean rows. Each row names an
 * item and a place with their ids, a count, a state, remarks, an image URL and an int Pirce.
 * XJTempList carries lists of these rows, and unset fields keep Java defaults.
 */
package com.calmemex.ddgj.activity.my.xunjian.beans;

import java.util.List;

public class XjGetReusltByIdAndTypeBeans {

    private int code;
    private String msg;
    /**
     * Independent of data, and nothing keeps it equal to the list size.
     */
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares PlaceId, ItemId, State, Count, Remarks and ImgUrl with RenwuTijiaoBeans, which adds
     * Id and JobId. A row's values can therefore fill a RenwuTijiaoBeans constructor once those
     * two ids are supplied.
     */
    public static class DataBean {

        private String ItemName;
        private int Count;
        private String ImgUrl;
        private String PlaceName;
        private int Pirce;
        private int State;
        private String Remarks;
        private int PlaceId;
        private int ItemId;

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getPlaceName() {
            return PlaceName;
        }

        public void setPlaceName(String PlaceName) {
            this.PlaceName = PlaceName;
        }

        public int getPirce() {
            return Pirce;
        }

        public void setPirce(int Pirce) {
            this.Pirce = Pirce;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getPlaceId() {
            return PlaceId;
        }

        /**
         * The PlaceId and ItemId setters assign without this because their parameters are
         * lower-case. The effect matches the other setters.
         */
        public void setPlaceId(int placeId) {
            PlaceId = placeId;
        }

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int itemId) {
            ItemId = itemId;
        }
    }
}
