/*
 * Holds the parsed list of repair categories: a status, a message and one ResponseBean per
 * category with its numeric id and name. Each category also carries a selection mark that the
 * screen keeps on the object itself, starting as not chosen.
 */
package com.calmemex.ddgj.activity.my.qiyerz.beans;

import java.util.List;

/**
 * Reply of GetEnterpriseServiceType: the repair categories.
 */
public class QyBaoxiuFenleiBeans {

    private int status;
    private String msg;
    /**
     * Stays null unless the parser or a caller sets it, so check it before iterating.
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
         * A numeric id, unlike the string ids of the login reply.
         */
        private int Id;
        private String Name;
        /** The screen's own mark, not sent by the server: "1" not chosen, "2" chosen. */
        private String IsSelect = "1";

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String isSelect) {
            IsSelect = isSelect;
        }
    }
}
