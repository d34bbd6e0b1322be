/*
 * Holds a parsed area-list reply: a status code, a message and the list of areas, each with its
 * id, name, code and a select marker that starts as "2". Plain getters and setters; nothing here
 * checks the values or the list.
 */
package com.calmemex.ddgj.activity.city;

import java.util.List;

/** GetProvince / GetCity / GetDistrict: one column of areas. */
public class CityBeans {

    private int status;
    private String msg;
    /**
     * Null until a setter or the parser fills it; the getter hands back this same list object.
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

        private int Id;
        private String AreaName;
        private String CityCode;
        /**
         * Every area starts with select "2"; only setSelect changes it, and nothing in this class
         * gives the value a meaning.
         */
        private String select = "2";

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }
    }
}
