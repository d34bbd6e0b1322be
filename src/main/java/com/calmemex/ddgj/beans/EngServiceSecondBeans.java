/*
 * Holds a reply made of a text flag, a message and a list of second-level service categories. Each
 * DataBean entry carries a type id and name, its parent type, a type number, an image value, a
 * price range and a row number. Every method only stores or returns its field, and nothing is
 * computed, checked or shared between instances.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/**
 * 功能:工程服务二级菜单实体类
 */
public class EngServiceSecondBeans {

    /**
     * Data : [{"imgUrl":null,"ParentType":0,"TypeName":"空调/暖气","typeInt":0,"TypeId":1,"highestPrice":0,"minimumPrice":0}]
     * flag : true
     * msg : 加载成功
     */

    private String flag;
    private String msg;
    /**
     * The getter returns this same list reference. When no list was set it stays null, so check
     * for null before iterating.
     */
    private List<DataBean> Data;

    /**
     * The flag is kept as a String, so a true value is read back as the text "true" and has to be
     * compared as text, not tested as a boolean.
     */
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One category entry. The int fields start at 0 and the Object and String fields start at null
     * until set, so an absent price reads as 0 rather than as unknown.
     */
    public static class DataBean {
        /**
         * imgUrl : null
         * ParentType : 0
         * TypeName : 空调/暖气
         * typeInt : 0
         * TypeId : 1
         * highestPrice : 0
         * minimumPrice : 0
         */

        private Object imgUrl;
        private int ParentType;
        private String TypeName;
        private int typeInt;

        private int rowNum;

        public int getRowNum() {
            return rowNum;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        private int TypeId;
        /**
         * Both prices are whole numbers because the setters take int, so no fractional amount can
         * be stored. Nothing keeps minimumPrice at or below highestPrice.
         */
        private int highestPrice;
        private int minimumPrice;

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int typeId) {
            TypeId = typeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public int getParentType() {
            return ParentType;
        }

        public void setParentType(int parentType) {
            ParentType = parentType;
        }

        public int getTypeInt() {
            return typeInt;
        }

        public void setTypeInt(int typeInt) {
            this.typeInt = typeInt;
        }

        /**
         * imgUrl is typed Object and is null in the sample, so test for null and check its runtime
         * type before treating it as a String.
         */
        public Object getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(Object imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getHighestPrice() {
            return highestPrice;
        }

        public void setHighestPrice(int highestPrice) {
            this.highestPrice = highestPrice;
        }

        public int getMinimumPrice() {
            return minimumPrice;
        }

        public void setMinimumPrice(int minimumPrice) {
            this.minimumPrice = minimumPrice;
        }
    }
}
