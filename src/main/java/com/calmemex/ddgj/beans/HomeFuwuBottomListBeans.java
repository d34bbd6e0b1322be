/*
 * Holds one page of service listings: a text flag, a message, pageNum, page and a list of DataBean
 * entries. Each entry has a service id, title, explanation, detail, price, type, business id, row
 * number, publish date and image path. Both classes implement Serializable, so DoorDate and htmlxq
 * must hold serializable values for a page to be written out. Each accessor only stores or returns
 * its field.
 */
package com.calmemex.ddgj.beans;

import java.io.Serializable;
import java.util.List;

public class HomeFuwuBottomListBeans implements Serializable {

    /**
     * flag : true
     * msg : 加载成功!
     * pageNum : 1
     * page : 10
     * data : [{"ServerExplain":"工程维护11","DoorDate":null,"ServerId":1,"htmlxq":null,"businessId":4,"ServiceType":1,"ServerPrice":1,"ServerDetail":"水管维修","rownum":1,"fbDate":" 2018-07-26 ","imgurl":"upload/dyjt/2018-07-26_104023-470.png","ServerTitle":"水管维修33"}]
     */

    private String flag;
    private String msg;
    /**
     * pageNum and page are separate ints (1 and 10 in the sample). Nothing here derives one from
     * the other or from the size of the list.
     */
    private int pageNum;
    private int page;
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

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * ServerExplain : 工程维护11
         * DoorDate : null
         * ServerId : 1
         * htmlxq : null
         * businessId : 4
         * ServiceType : 1
         * ServerPrice : 1.0
         * ServerDetail : 水管维修
         * rownum : 1
         * fbDate :  2018-07-26
         * imgurl : upload/dyjt/2018-07-26_104023-470.png
         * ServerTitle : 水管维修33
         */

        private String ServerExplain;
        /**
         * DoorDate and htmlxq are Object and null in the sample, so test their runtime type before
         * use.
         */
        private Object DoorDate;
        private int ServerId;
        private Object htmlxq;
        private int businessId;
        private int ServiceType;
        /**
         * ServerPrice is a double, so a price of 1 is held as 1.0. Fractions such as 0.1 are
         * binary approximations, so summing many prices can show rounding drift.
         */
        private double ServerPrice;

        public int getRownum() {
            return rownum;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        private int rownum;
        private String ServerDetail;
        /**
         * In the sample the value carries spaces around the date. The setter stores it unchanged,
         * so trim it before parsing or comparing.
         */
        private String fbDate;
        private String imgurl;
        private String ServerTitle;

        public int getServerId() {
            return ServerId;
        }

        public void setServerId(int serverId) {
            ServerId = serverId;
        }

        public String getServerTitle() {
            return ServerTitle;
        }

        public void setServerTitle(String serverTitle) {
            ServerTitle = serverTitle;
        }

        public double getServerPrice() {
            return ServerPrice;
        }

        public void setServerPrice(double serverPrice) {
            ServerPrice = serverPrice;
        }

        public int getServiceType() {
            return ServiceType;
        }

        public void setServiceType(int serviceType) {
            ServiceType = serviceType;
        }

        public String getServerExplain() {
            return ServerExplain;
        }

        public void setServerExplain(String ServerExplain) {
            this.ServerExplain = ServerExplain;
        }

        public Object getDoorDate() {
            return DoorDate;
        }

        public void setDoorDate(Object DoorDate) {
            this.DoorDate = DoorDate;
        }

        public String getFbDate() {
            return fbDate;
        }

        public void setFbDate(String fbDate) {
            this.fbDate = fbDate;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }


        public String getServerDetail() {
            return ServerDetail;
        }

        public void setServerDetail(String ServerDetail) {
            this.ServerDetail = ServerDetail;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public Object getHtmlxq() {
            return htmlxq;
        }

        public void setHtmlxq(Object htmlxq) {
            this.htmlxq = htmlxq;
        }
    }
}
