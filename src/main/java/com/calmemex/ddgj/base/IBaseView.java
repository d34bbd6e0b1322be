/*
 * Contract for screens offering a loading indicator, toasts, error display and a Context.
 */
package com.calmemex.ddgj.base;

import android.content.Context;

public interface IBaseView {
    //显示加载框
    void showLoading();
    //隐藏加载框
    void hideLoading();
    //显示提示信息
    void showToast(String msg);

    void showError();

    Context getContent();

}
