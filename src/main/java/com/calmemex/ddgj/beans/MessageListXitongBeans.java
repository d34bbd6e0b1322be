/*
 * Holds the message reply: a text flag and the MessInfo list. MessageListListAdapter shows each
 * entry's Title, Content and CreateTime, and StstemStatus groups the entries by kind. There are
 * only accessors; MessInfo is null until setMessInfo runs.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/** getUnOnServiceCount: the user's messages; StstemStatus 1 service, 2 goods, 3 platform. */
public class MessageListXitongBeans {

    private String flag;
    private List<MessInfoBean> MessInfo;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<MessInfoBean> getMessInfo() {
        return MessInfo;
    }

    public void setMessInfo(List<MessInfoBean> MessInfo) {
        this.MessInfo = MessInfo;
    }

    public static class MessInfoBean {

        /**
         * An int that stays 0 when never set, which matches none of the three kinds listed above.
         */
        private int StstemStatus;
        private String Title;
        private String Content;
        /**
         * Shown unformatted by MessageListListAdapter, so whatever text the server sends is what
         * the row displays.
         */
        private String CreateTime;

        public int getStstemStatus() {
            return StstemStatus;
        }

        public void setStstemStatus(int StstemStatus) {
            this.StstemStatus = StstemStatus;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
