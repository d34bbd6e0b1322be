package com.dy.safetyinspection.photo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    /**
     * Detect whether the Activity exists
     *
     * @param context Context
     * @return false if the context belongs to a finishing or destroyed Activity
     */
    public static boolean assertValidRequest(Context context) {
        // An Activity is itself a ContextWrapper, so this branch must stay ahead of the wrapper
        // branch.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped. A deeper-wrapped Activity falls through and
            // counts as valid.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        // Contexts with no Activity behind them, such as the application context, are always
        // treated as valid.
        return true;
    }

    /**
     * Judge whether the Activity is destroyed
     *
     * @param activity Activity
     * @return true if null, finishing or destroyed
     */
    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
