/*
 * Holds a success flag and one news item with an id, title, abstract, body, image link, three time
 * strings, a sort id and a delete flag. Both classes only store and return values.
 */
package com.calmemex.ddgj.activity30.home.beans;

/**
 * 最新动态
 */
public class TrNewsDetailsBeans {

    private boolean success;
    /**
     * A single object rather than a list; it is null until setData is called, so callers must
     * check it before reading its fields.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int Id;
        private String Title;
        private String Abstracts;
        /**
         * Content is stored exactly as given; nothing here escapes or trims it.
         */
        private String Content;
        private String ImgUrl;
        /**
         * CreateTime, OnTime and OffTime are kept as raw strings; nothing here parses or compares
         * them.
         */
        private String CreateTime;
        private String OnTime;
        private String OffTime;
        private int SortId;
        /**
         * Its getter is isIsDelete, with the is prefix added to the field name; an unset flag
         * reads as false.
         */
        private boolean IsDelete;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAbstracts() {
            return Abstracts;
        }

        public void setAbstracts(String Abstracts) {
            this.Abstracts = Abstracts;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getOnTime() {
            return OnTime;
        }

        public void setOnTime(String OnTime) {
            this.OnTime = OnTime;
        }

        public String getOffTime() {
            return OffTime;
        }

        public void setOffTime(String OffTime) {
            this.OffTime = OffTime;
        }

        public int getSortId() {
            return SortId;
        }

        public void setSortId(int SortId) {
            this.SortId = SortId;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }
    }
}
