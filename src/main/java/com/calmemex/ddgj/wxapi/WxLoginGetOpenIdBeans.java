package com.calmemex.ddgj.wxapi;

/**
 * Event of a WeChat authorisation: the address that turns its code into the user's openid.
 */
public class WxLoginGetOpenIdBeans {

    private final String wxCode;

    public WxLoginGetOpenIdBeans(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getWxCode() {
        return wxCode;
    }
}
