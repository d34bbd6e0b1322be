package com.calmemex.ddgj.activity.order.beans;

import java.util.List;

/**
 * Reply of GetOrderAssessList: the ratings a user gave, one entry each.
 */
public class MyPingjiaListBeans {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {
    }
}
