/*
 * Checks the grant results of a permission request. An empty array does nothing, a single refusal
 * sends the user to the app's details page in system settings, and only a full grant runs
 * onGranted.
 */
package com.calmemex.ddgj.utils.updataVersion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * The storage permission of the app update: when it is refused, the app's settings page opens
 * for result {@link #REQUEST_PERMISSION_SDCARD_SETTING}.
 */
public class UpdateAppUtils {

    public static final int REQUEST_PERMISSION_SDCARD_SETTING = 10086;

    public static void onActRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                     Activity activity, Runnable onGranted) {
        if (grantResults.length == 0) {
            return;
        }
        // With [GRANTED, DENIED], the second entry opens settings and onGranted does not run.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // The package: URI selects this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_PERMISSION_SDCARD_SETTING);
                return;
            }
        }
        if (onGranted != null) {
            onGranted.run();
        }
    }
}
