/*
 * Base for the app's activities, offering ImmersionBar status-bar styling, short toasts, string
 * and boolean storage in the default MMKV instance, a loading indicator and a confirmation dialog.
 * The dialog sits in a static field shared by all activities. ownDialog records which activity
 * created it, so only that activity dismisses it when destroyed.
 */
package com.dy.safetyinspection.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dy.safetyinspection.R;
import com.dy.safetyinspection.utils.CustomDialog;
import com.dy.safetyinspection.utils.CustomProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared by every activity; showDialog will not open a second dialog while this one is
     * showing.
     */
    public static CustomDialog dialog;

    private CustomDialog ownDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Dismisses only when the shared dialog is this activity's own, so destroying one screen
        // leaves another screen's dialog open.
        if (dialog != null && dialog == ownDialog) {
            dialog.dismiss();
            dialog = null;
        }
        ownDialog = null;
        super.onDestroy();
    }

    public void setStatusBarBackground(Activity context) {
        // Uses lp_main_color when no colour is given.
        setStatusBarBackground(context, R.color.lp_main_color);
    }

    public void setStatusBarBackground(Activity context, int colorId) {
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true, 0.2f)        //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .statusBarColor(colorId)        //统一设置状态栏颜色。如果想使用默认状态栏颜色，请不要使用该方法
                .fitsSystemWindows(true)    //解决布局与状态栏重叠问题，修改状态栏颜色，如果不设置fitSystemWindow和statusBarColor属性，则不生效
                .init();
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast,
                Toast.LENGTH_SHORT).show();
    }


    public Boolean getBoolMMKV(String msg) {

        return MMKV.defaultMMKV().decodeBool(msg);
    }

    public void putBoolMMKV(String msg, Boolean m) {
        MMKV.defaultMMKV().encode(msg, m);
    }

    public String getStringMMKV(String msg) {

        return MMKV.defaultMMKV().decodeString(msg);
    }

    public void putStringMMKV(String msg, String m) {
        MMKV.defaultMMKV().encode(msg, m);
    }

    /**
     * Posting to the main looper lets worker threads show or hide the indicator; the call returns
     * before it changes.
     */
    public void showProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomProgressDialog.showLoading(BaseActivity.this);
            }
        });
    }

    public void cancelProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomProgressDialog.stopLoading();
            }
        });
    }



    public void showDialog(final String title,final View c,final String lt, final View.OnClickListener lc, final String rt, final View.OnClickListener rc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request made while any dialog is showing, even one from another activity, is
                // dropped rather than queued.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                // Both fields are assigned together, which is what makes the ownership check in
                // onDestroy work.
                dialog = ownDialog = new CustomDialog(BaseActivity.this);

                dialog.setMessage(title);


                dialog.setPositiveButton(lt, lc);
                dialog.setNegativeButton(rt, rc);
                dialog.setCancelable(false);
                dialog.show();

            }
        });
    }



}
