package com.calmemex.ddgj.wxapi;

/**
 * WeChat's answer to an authorisation code: the user's openid.
 */
public class WxLoginBeans {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
