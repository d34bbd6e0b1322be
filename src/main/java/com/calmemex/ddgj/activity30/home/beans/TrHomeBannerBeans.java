/*
 * Holds a response with a status number, a success flag, a message and a list of banner entries.
 * Each entry carries ids, type, title, image and link strings, an area id, two time strings and a
 * sort number. No field is checked or converted: values go in through setters and come back
 * unchanged.
 */
package com.calmemex.ddgj.activity30.home.beans;

import java.util.List;

/**
 * 首页轮播图ber
 */
public class TrHomeBannerBeans {

    /**
     * status and success are separate fields, and nothing here keeps them consistent; unset, they
     * read as 0 and false.
     */
    private int status;
    private boolean success;
    private String msg;
    /**
     * Null until setResponse is called; the setter stores the given list reference, not a copy.
     */
    private List<ResponseBean> response;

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

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {

        private int Id;
        private int Type;
        private String Title;
        private String ImageUrl;
        private int AreaId;
        private String Url;
        /**
         * Both times are plain strings and nothing here parses them, so any format check is up to
         * the caller.
         */
        private String CreateTime;
        private String UpdateTime;
        /**
         * Nothing in this class orders the list by Sort; the list keeps whatever order it was
         * given.
         */
        private int Sort;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public int getAreaId() {
            return AreaId;
        }

        public void setAreaId(int AreaId) {
            this.AreaId = AreaId;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }
    }
}
