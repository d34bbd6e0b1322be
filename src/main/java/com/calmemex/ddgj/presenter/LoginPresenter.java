/*
 * Drives a LoginView through two asynchronous requests made via LoginModel, one yielding
 * WeatherBeans and one MeituBeans. Each method shows loading and hands LoginModel an anonymous
 * Callback that routes results back to the view: success to showLogin or showMeitu, a failure
 * message to showToast, an error to showError, and completion to hideLoading. attachView must be
 * called first, or both methods do nothing.
 */
package com.calmemex.ddgj.presenter;

import android.content.Context;

import com.calmemex.ddgj.activity.view.LoginView;
import com.calmemex.ddgj.beans.MeituBeans;
import com.calmemex.ddgj.beans.WeatherBeans;
import com.calmemex.ddgj.callback.Callback;
import com.calmemex.ddgj.model.LoginModel;

public class LoginPresenter extends BasePresenter<LoginView> {
    public void getLogin(Context context, String param) {
        // Without an attached view the request is never started, so no loading indicator is left
        // showing.
        if (!isViewAttached()){
            return;
        }
        getView().showLoading();
        LoginModel.getLogin(context, param, new Callback<WeatherBeans>() {
            @Override
            public void onSuccess(WeatherBeans result) {
                // The callback can run after detachView, so every branch checks again instead of
                // trusting the check made before the request.
                if (isViewAttached()){
                    getView().showLogin(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()){
                    getView().showToast(msg);
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()){
                    getView().showError();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()){
                    getView().hideLoading();
                }
            }
        });
    }


    /**
     * Same flow as getLogin; only the model call and the view method that receives the result
     * differ.
     */
    public void getMeitu(Context context, String param){
        if (!isViewAttached()){
            return;
        }
        getView().showLoading();
        LoginModel.getMeitu(context, param, new Callback<MeituBeans>() {
            @Override
            public void onSuccess(MeituBeans result) {
                if (isViewAttached()){
                    getView().showMeitu(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()){
                    getView().showToast(msg);
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()){
                    getView().showError();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()){
                    getView().hideLoading();
                }
            }
        });
    }
}
