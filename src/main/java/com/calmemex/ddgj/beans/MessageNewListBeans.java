/*
 * Holds a text flag and a list of entries that each carry only a Content string. There are only
 * accessors; Data is null until setData runs.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/** A list of messages (the message centre's unused paged form). */
public class MessageNewListBeans {

    private String flag;
    private List<DataBean> Data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String Content;

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
