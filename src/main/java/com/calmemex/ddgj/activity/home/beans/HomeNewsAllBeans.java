package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/** One news tab's items, kept by the tab's tag so that selecting the tab again needs no request. */
public class HomeNewsAllBeans {

    private final String position;
    private final List<NewListBeans.ResponseBean> list;

    public HomeNewsAllBeans(String position, List<NewListBeans.ResponseBean> list) {
        this.position = position;
        this.list = list;
    }

    public String getPosition() {
        return position;
    }

    public List<NewListBeans.ResponseBean> getList() {
        return list;
    }
}
