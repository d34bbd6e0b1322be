/*
 * Holds a news page as a status, a message and a list of items, each with an id, a title, a
 * creation time and an image URL. HomeNewsAllBeans keeps lists of these items per tab. The time
 * and the URL are stored as strings, unparsed.
 */
package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/** GetNews: a page of news items. */
public class NewListBeans {

    private int status;
    private String msg;
    /**
     * Null until set; an empty page and a missing list should be treated alike.
     */
    private List<ResponseBean> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

        /**
         * The id is numeric, unlike the string fields beside it.
         */
        private int Id;
        private String Title;
        private String CreateTime;
        private String ImgUrl;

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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
