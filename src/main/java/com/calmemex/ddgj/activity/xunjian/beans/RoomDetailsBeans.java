/*
 * Holds a response with a code and a list of place items. Each item combines ids, an item name and
 * a count with three string fields that start with fixed defaults on every new instance.
 */
package com.calmemex.ddgj.activity.xunjian.beans;

import java.util.List;

public class RoomDetailsBeans {


    private int code;
    private List<NewPlaceItemsBean> newPlaceItems;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NewPlaceItemsBean> getNewPlaceItems() {
        return newPlaceItems;
    }

    public void setNewPlaceItems(List<NewPlaceItemsBean> newPlaceItems) {
        this.newPlaceItems = newPlaceItems;
    }

    public static class NewPlaceItemsBean {
        /**
         * These start as "1", "" and "-1", so an item whose setters are never called returns those
         * values rather than null.
         */
        private String selecttype = "1";
        private String editString = "";
        private String isTijiao = "-1";

        public String getIsTijiao() {
            return isTijiao;
        }

        public void setIsTijiao(String isTijiao) {
            this.isTijiao = isTijiao;
        }

        public String getSelecttype() {
            return selecttype;
        }

        public void setSelecttype(String selecttype) {
            this.selecttype = selecttype;
        }

        public String getEditString() {
            return editString;
        }

        public void setEditString(String editString) {
            this.editString = editString;
        }

        /**
         * The primitive ints id, placeId, itemId and count read 0 when never set.
         */
        private int id;
        private int placeId;
        private int itemId;
        private String itemName;
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPlaceId() {
            return placeId;
        }

        public void setPlaceId(int placeId) {
            this.placeId = placeId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
