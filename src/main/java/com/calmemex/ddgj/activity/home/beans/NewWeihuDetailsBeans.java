/*
 * Holds the reply to the consultation list request: a code, a message and a list of requests. Each
 * request has contact details, a type, a remark, a creation time, image ids and an order number.
 * Unlike the other home replies, the reply's status is the string code rather than an int status,
 * so checks must compare strings.
 */
package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/** GetConsultOrderListByUid: the user's consultation and repair requests. */
public class NewWeihuDetailsBeans {

    private String code;
    private String msg;
    /**
     * Null until set, so a reader should check it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

        private String Name;
        private String PhoneNumber;
        private String WeChat;
        private String OrderType;
        private String Remark;
        private String CreateTime;
        /**
         * All image ids are kept together in one string, unparsed.
         */
        private String ImgIds;
        /**
         * The order number is a string, so it is kept exactly as sent.
         */
        private String OrderNumber;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public String getWeChat() {
            return WeChat;
        }

        public void setWeChat(String WeChat) {
            this.WeChat = WeChat;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getImgIds() {
            return ImgIds;
        }

        public void setImgIds(String ImgIds) {
            this.ImgIds = ImgIds;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }
    }
}
