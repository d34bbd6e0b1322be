/*
 * Holds one detail record together with the status, success flag, message and count that come with
 * it, all as plain fields reached only through getters and setters. The outer class carries the
 * result fields and a single nested ResponseBean rather than a list, so callers reach the record
 * through getResponse, which stays null until setResponse is called. No method here checks or
 * links the values, so status, success and Count can disagree with each other or with the record.
 */
package com.calmemex.ddgj.fragment.beans;

public class XinwenDetailsBeans {

    private int status;
    private boolean success;
    private String msg;
    /**
     * The field name starts with a capital letter while its accessors are getCount and setCount;
     * the setter can assign the field without this because the parameter name differs in case.
     */
    private int Count;
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * One record with its own id, image address, title, content, creation time and counters; every
     * field stays null, zero or false until it is set.
     */
    public static class ResponseBean {

        private int Id;
        private String ImgUrl;
        private String Title;
        private String Content;
        /**
         * The creation time is kept as text, so no format is parsed or checked here.
         */
        private String CreateTime;
        private int SortNumber;
        private int ReadCount;
        private int TypeId;
        private int ManagerId;
        private boolean EnabledMark;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getSortNumber() {
            return SortNumber;
        }

        public void setSortNumber(int sortNumber) {
            SortNumber = sortNumber;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int readCount) {
            ReadCount = readCount;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int typeId) {
            TypeId = typeId;
        }

        public int getManagerId() {
            return ManagerId;
        }

        public void setManagerId(int managerId) {
            ManagerId = managerId;
        }

        public boolean isEnabledMark() {
            return EnabledMark;
        }

        public void setEnabledMark(boolean enabledMark) {
            EnabledMark = enabledMark;
        }
    }
}
