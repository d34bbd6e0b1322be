/*
 * Holds the news list reply as Gson fills it. The envelope fields carry no @SerializedName, so
 * under Gson's default naming they bind to the lowercase keys status, success, msg and response.
 * Each news entry binds its capitalised keys through its annotations. All fields are boxed or
 * String, so any key missing from the JSON leaves null rather than 0 or false.
 */
package com.dy.safetyinspection.home.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Mechanic/GetNewsList: the usual status/success/msg envelope around response.
 */
public class GetNewsListBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when the reply has no response key; an empty JSON array gives an empty list instead.
     */
    private List<ResponseDTO> response;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResponseDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseDTO> response) {
        this.response = response;
    }

    public static class ResponseDTO {

        @SerializedName("Title")
        private String title;
        @SerializedName("ImgUrl")
        private String imgUrl;
        @SerializedName("ContentUrl")
        private String contentUrl;
        /**
         * CreateTime stays as the server's text; nothing here parses it into a date.
         */
        @SerializedName("CreateTime")
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
