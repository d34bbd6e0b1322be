/*
 * Listener whose isok hook delivers a list of WeixiuOrderZiEngineerListBeans.DataBean items and
 * whose isNo hook carries a boolean.
 */
package com.calmemex.ddgj.callback;

import com.calmemex.ddgj.beans.WeixiuOrderZiEngineerListBeans;

import java.util.List;

public interface WeixiuOrderZiCallBack {
    void isok(List<WeixiuOrderZiEngineerListBeans.DataBean> dataBeans);
    void isNo(boolean isNo);
}
