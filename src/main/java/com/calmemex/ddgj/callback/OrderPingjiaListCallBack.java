/*
 * Single hook delivering a list of strings together with an int postion.
 */
package com.calmemex.ddgj.callback;

import java.util.List;

public interface OrderPingjiaListCallBack {
    void setList(List<String> list, int postion);
}
