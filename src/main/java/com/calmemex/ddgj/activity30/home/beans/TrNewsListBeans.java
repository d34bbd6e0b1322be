/*
 * Holds the news-type reply: an int status, a msg text and the list of types, each an Id with its
 * Name. There are only accessors; response is null until setResponse runs.
 */
package com.calmemex.ddgj.activity30.home.beans;

import java.util.List;

/** GetNewTypes: the news types. */
public class TrNewsListBeans {

    private int status;
    private String msg;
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
         * The type's number, kept alongside the Name shown for it.
         */
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
