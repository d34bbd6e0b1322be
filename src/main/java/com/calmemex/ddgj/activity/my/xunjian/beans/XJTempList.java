/*
 * Wraps a single list of XjGetReusltByIdAndTypeBeans.DataBean entries behind a constructor, a
 * getter and a setter.
 */
package com.calmemex.ddgj.activity.my.xunjian.beans;

import java.util.List;

public class XJTempList {
    List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist;

    /**
     * The list reference is stored, not copied, so later changes to that list are seen through
     * getResultlist.
     */
    public XJTempList(List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist) {
        this.resultlist = resultlist;
    }

    public List<XjGetReusltByIdAndTypeBeans.DataBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist) {
        this.resultlist = resultlist;
    }
}
