/*
 * Holds the chat-history response that LiaotianActivity parses with fastjson: a msg text, a flag
 * and a list of DataBean messages. The activity reads msg only when data is empty, comparing it
 * with a fixed text, and does not read flag. DataBean is also built directly by the activity for
 * messages sent or received while the screen is open.
 */
package com.calmemex.ddgj.activity.kefu;

import java.util.List;

public class LiaotianBeans {

    private String msg;
    private String flag;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Messages built by the activity get RowId 0; history messages carry whatever the server
         * sends.
         */
        private int RowId;
        private int usid;
        private int targetId;
        /**
         * The activity treats "商家" as the shop side and every other value as the user side, both
         * when picking logos and when building messages.
         */
        private String orole;
        /**
         * For messages built by the activity this is local time in the form yyyy-MM-ddTHH:mm:ss.
         */
        private String Chatime;
        private String Logo;
        private String Chatcontent;
       /**
        * Own messages get replyCode here and incoming ones get the event's code.
        */
       private String Code;
        /**
         * Set only for incoming socket messages, from the event's msg; history entries carry
         * whatever the server sends.
         */
        private String CodeString;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getCodeString() {
            return CodeString;
        }

        public void setCodeString(String codeString) {
            CodeString = codeString;
        }

        public int getUsid() {
            return usid;
        }

        public void setUsid(int usid) {
            this.usid = usid;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public String getChatime() {
            return Chatime;
        }

        public void setChatime(String Chatime) {
            this.Chatime = Chatime;
        }

        public String getChatcontent() {
            return Chatcontent;
        }

        public void setChatcontent(String Chatcontent) {
            this.Chatcontent = Chatcontent;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getOrole() {
            return orole;
        }

        public void setOrole(String orole) {
            this.orole = orole;
        }

        public int getRowId() {
            return RowId;
        }

        public void setRowId(int rowId) {
            RowId = rowId;
        }
    }
}
