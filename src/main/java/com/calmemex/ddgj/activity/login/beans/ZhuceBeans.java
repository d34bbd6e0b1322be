package com.calmemex.ddgj.activity.login.beans;

/**
 * Reply of Register, in the same shape as Login: {status, msg, response:{Id, NickName, Account, HeadIcon, UserType, AuthenState, PayState}}.
 */
public class ZhuceBeans {

    private int status;
    private String msg;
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

    public static class ResponseBean {
        private String Id;
        private String NickName;
        private String Account;
        private String HeadIcon;
        private String UserType;
        private String AuthenState;
        private String PayState;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String headIcon) {
            HeadIcon = headIcon;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public String getAuthenState() {
            return AuthenState;
        }

        public void setAuthenState(String authenState) {
            AuthenState = authenState;
        }

        public String getPayState() {
            return PayState;
        }

        public void setPayState(String payState) {
            PayState = payState;
        }
    }
}
