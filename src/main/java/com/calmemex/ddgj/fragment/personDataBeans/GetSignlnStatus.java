package com.calmemex.ddgj.fragment.personDataBeans;

/**
 * Reply of GetSignInStatus and SignIn: isvip "1" for a member, the points, flag "00" not signed today, "04" signed.
 */
public class GetSignlnStatus {

    private String isvip;
    private String point;
    private String flag;
    private String msg;

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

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
}
