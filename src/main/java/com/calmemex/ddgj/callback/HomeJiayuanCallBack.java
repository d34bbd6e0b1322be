/*
 * Single hook receiving one GetAllShareDeviceBeans.ListBean together with a string isadd flag.
 */
package com.calmemex.ddgj.callback;

import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;

public interface HomeJiayuanCallBack {
    void setZhujiId(GetAllShareDeviceBeans.ListBean bean, String isadd);
}
