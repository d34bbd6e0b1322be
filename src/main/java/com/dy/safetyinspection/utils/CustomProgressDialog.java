/*
 * Keeps at most one loading dialog in a static field. Each showLoading closes and forgets the
 * previous dialog before making a new one, and stopLoading dismisses the current one and clears
 * the field.
 */
package com.dy.safetyinspection.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dy.safetyinspection.R;

/**
 * The one loading spinner of the app.
 */
public class CustomProgressDialog {

    private static Dialog dialog;

    public static void showLoading(Context context) {
        // Returns before touching any earlier dialog, so one already showing stays up.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        stopLoading();
        dialog = new Dialog(context, R.style.dialogTheme);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window was already gone with its activity
                }
            }
            // Cleared even when not showing, as after the user cancels it, so the next showLoading
            // starts fresh.
            dialog = null;
        }
    }
}
