package com.calmemex.ddgj.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour with dark icons.
 */
public class StatusBarUtil {

    /** Dark icons on the current status bar colour. */
    public static void setStatusBarLightMode(Window window, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The colour resource as the status bar's colour, with dark icons. */
    public static void setStatusBarLightMode(Window window, Activity activity, int colorRes) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setStatusBarLightMode(window, activity);
    }
}
