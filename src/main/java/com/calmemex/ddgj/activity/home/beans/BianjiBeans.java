/*
 * Holds the UpdateUserInfo reply as a status, a message and the profile the server stored, whose
 * nickname and head icon a caller can read back after saving. The class only stores values.
 */
package com.calmemex.ddgj.activity.home.beans;

/**
 * Reply of UpdateUserInfo: the stored profile.
 */
public class BianjiBeans {

    private int status;
    private String msg;
    /**
     * Null when the reply carries no profile object, so check it before reading the name or the
     * icon.
     */
    private ResponseBean response;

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

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /** The profile as stored. */
    public static class ResponseBean {

        private String NickName;
        private String HeadIcon;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String HeadIcon) {
            this.HeadIcon = HeadIcon;
        }
    }
}
