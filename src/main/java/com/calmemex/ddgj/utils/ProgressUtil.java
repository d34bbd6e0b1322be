/*
 * Keeps one progress dialog per instance. Showing creates it on first use and otherwise reuses it
 * with a new message. Hiding dismisses it and drops the reference.
 */
package com.calmemex.ddgj.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows or hides a progress dialog with a message.
 */
public class ProgressUtil {

    private ProgressDialog dialog;

    public void ShowProgress(Context context, boolean show, boolean cancelable, String msg) {
        if (!show) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            return;
        }
        // The context matters only when no dialog exists yet.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setCancelable(cancelable);
        dialog.setMessage(msg);
        dialog.show();
    }
}
