/*
 * Two view callbacks, on top of IBaseView, that receive untyped login and showMeitu results.
 */
package com.calmemex.ddgj.activity.view;

import com.calmemex.ddgj.base.IBaseView;

public interface LoginView extends IBaseView {

    public void showLogin(Object result);

    public void showMeitu(Object result);

}
