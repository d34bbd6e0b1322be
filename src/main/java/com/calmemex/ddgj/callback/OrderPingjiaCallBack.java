/*
 * Listener delivering a string list through setList, plus an argumentless isPermiss hook.
 */
package com.calmemex.ddgj.callback;

import java.util.List;

public interface OrderPingjiaCallBack {
    void setList(List<String> list);
    void isPermiss();
}
