/*
 * Holds one page of chat history: a text flag and msg, the int pageNum and the rows of that page.
 * Each row carries two int ids, a time, the message content, the sender's name and head image, an
 * IdType and a RowId. There are only accessors, and nothing here orders or checks the rows.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/** Customer-service chat history: flag, msg, pageNum and its rows. */
public class KefuOneBeans {

    private String flag;
    private String msg;
    /**
     * An int that stays 0 when never set.
     */
    private int pageNum;
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * AID and Id are separate ints; nothing here relates them.
         */
        private int AID;
        private int Id;
        /**
         * The time is kept as the server's text; nothing here parses it.
         */
        private String CTime;
        private String content;
        private String Name;
        /**
         * Stored as given, with no base address added here.
         */
        private String headImgUrl;
        /**
         * A plain int; this class gives its values no meaning.
         */
        private int IdType;
        /**
         * The row's number within the reply, kept next to the message ids.
         */
        private int RowId;

        public int getAID() {
            return AID;
        }

        public void setAID(int AID) {
            this.AID = AID;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getCTime() {
            return CTime;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public int getIdType() {
            return IdType;
        }

        public void setIdType(int IdType) {
            this.IdType = IdType;
        }

        public int getRowId() {
            return RowId;
        }

        public void setRowId(int RowId) {
            this.RowId = RowId;
        }
    }
}
