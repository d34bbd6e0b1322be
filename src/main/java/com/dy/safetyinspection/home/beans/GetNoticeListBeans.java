/*
 * Holds the notice list reply as Gson fills it: status, success, msg and response bind by field
 * name under Gson's default naming, and each notice binds its capitalised keys through
 * @SerializedName. Every value in a notice is a String, so ids, states and times all arrive as
 * text; a JSON number in any of them is still read, as its digits. Missing keys leave null.
 */
package com.dy.safetyinspection.home.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Mechanic/GetNoticeList: the usual status/success/msg envelope around response.
 */
public class GetNoticeListBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when response is absent and empty for []; code reading the entries has to allow for
     * both.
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

        @SerializedName("Id")
        private String id;
        @SerializedName("Title")
        private String title;
        @SerializedName("NoticeExplain")
        private String noticeExplain;
        /**
         * NoticeState is plain text; no set of allowed values is checked here.
         */
        @SerializedName("NoticeState")
        private String noticeState;
        /**
         * The key is spelled ReciveUserId; the annotation must match the server's spelling
         * exactly, since a mismatch leaves the field null without any error.
         */
        @SerializedName("ReciveUserId")
        private String reciveUserId;
        @SerializedName("CreateTime")
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNoticeExplain() {
            return noticeExplain;
        }

        public void setNoticeExplain(String noticeExplain) {
            this.noticeExplain = noticeExplain;
        }

        public String getNoticeState() {
            return noticeState;
        }

        public void setNoticeState(String noticeState) {
            this.noticeState = noticeState;
        }

        public String getReciveUserId() {
            return reciveUserId;
        }

        public void setReciveUserId(String reciveUserId) {
            this.reciveUserId = reciveUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
