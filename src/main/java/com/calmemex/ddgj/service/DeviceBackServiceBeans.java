/*
 * Holds one incoming socket message; fastjson fills the fields from JSON keys of the same names,
 * and DeviceBackService reads only msg, the comma-separated alarm text that messageProcessing
 * splits.
 */
package com.calmemex.ddgj.service;

public class DeviceBackServiceBeans {

    private String flag;
    private String ismass;
    /**
     * For alarm messages this is the text that holds the userid, deviceid, homeinfo and data
     * parts.
     */
    private String msg;
    private String myname;
    private String mytype;
    private String toname;
    private String totype;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsmass() {
        return ismass;
    }

    public void setIsmass(String ismass) {
        this.ismass = ismass;
    }


    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getMytype() {
        return mytype;
    }

    public void setMytype(String mytype) {
        this.mytype = mytype;
    }

    public String getTotype() {
        return totype;
    }

    public void setTotype(String totype) {
        this.totype = totype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
