package com.calmemex.ddgj.beans;

/**
 * An order's engineer list, as WeixiuOrderZiCallBack hands it on.
 */
public class WeixiuOrderZiEngineerListBeans {
    public static class DataBean {
    }
}
