/*
 * Holds a message list reply: a text flag, a message and a list of DataBean entries. Each entry
 * has a row id, a shop keeper id, a logo path, a shop name, message text and time, an unread
 * count, two type codes, a business id and a header image. Two accessor pairs share the sLogo
 * field. Every other method only stores or returns its own field.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

public class MessageListBeans2 {

    /**
     * flag : true
     * msg : 加载成功!
     * data : [{"RowId":10,"shopkeepId":122,"sLogo":"upload/dyjt/2018-05-02_204629-104.png","strmsg":"游戏设置手动增加法国和大卡乐活大家大富大","strtime":"2019-05-05 11:18:37","unRead":0,"TypeID":0,"Type":0}]
     */

    private String flag;
    private String msg;
    private List<DataBean> data;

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
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * RowId : 10
         * shopkeepId : 122
         * sLogo : upload/dyjt/2018-05-02_204629-104.png
         * strmsg : 游戏设置手动增加法国和大卡乐活大家大富大
         * strtime : 2019-05-05 11:18:37
         * unRead : 0
         * TypeID : 0
         * Type : 0
         */

        private int RowId;
        /**
         * shopkeepId is an int while businessId is a String. Comparing them needs a conversion
         * such as Integer.parseInt, which throws NumberFormatException on non-numeric text.
         */
        private int shopkeepId;
        private String sLogo;
        private String shopname;
        private String strmsg;
        private String strtime;
        /**
         * unRead is an int count. An absent value also reads as 0, so it cannot be told apart from
         * a real count of 0.
         */
        private int unRead;
        /**
         * TypeID and Type are two separate int codes. The shown code gives them no fixed set of
         * values and does not relate one to the other.
         */
        private int TypeID;
        private int Type;

        private String businessId;
        private String headerImage;

        public String getHeaderImage() {
            return headerImage;
        }

        public void setHeaderImage(String headerImage) {
            this.headerImage = headerImage;
        }

        /**
         * getsLogo/setsLogo and getSLogo/setSLogo both use the one sLogo field, so a value set
         * through either pair is returned by both.
         */
        public String getsLogo() {
            return sLogo;
        }

        public void setsLogo(String sLogo) {
            this.sLogo = sLogo;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public int getRowId() {
            return RowId;
        }

        public void setRowId(int RowId) {
            this.RowId = RowId;
        }

        public int getShopkeepId() {
            return shopkeepId;
        }

        public void setShopkeepId(int shopkeepId) {
            this.shopkeepId = shopkeepId;
        }

        public String getSLogo() {
            return sLogo;
        }

        public void setSLogo(String sLogo) {
            this.sLogo = sLogo;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getStrmsg() {
            return strmsg;
        }

        public void setStrmsg(String strmsg) {
            this.strmsg = strmsg;
        }

        public String getStrtime() {
            return strtime;
        }

        public void setStrtime(String strtime) {
            this.strtime = strtime;
        }

        public int getUnRead() {
            return unRead;
        }

        public void setUnRead(int unRead) {
            this.unRead = unRead;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
