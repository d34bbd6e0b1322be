/*
 * Keeps a static list of activities that callers add and remove, and a separate static reference
 * to the one set as current. Nothing ties the two: setting the current activity does not add it to
 * the list.
 */
package com.calmemex.ddgj.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens and the one set as current.
 */
public class ActivityController {

    private static final List<Activity> activities = new ArrayList<Activity>();
    private static Activity currentActivity;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Activity does not override equals, so this removes by identity; removing one that was
        // never added does nothing.
        activities.remove(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
