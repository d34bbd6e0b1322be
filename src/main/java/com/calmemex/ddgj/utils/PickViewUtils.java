/*
 * Builds one-column option pickers over a list of strings and maps the chosen index back to its
 * string for one of three callback types. Each public overload only wraps its callback in an
 * OnOptionsSelectListener and hands it to build, which alone decides whether a picker is made. The
 * list is held by reference, so the callback reads whatever sits at the chosen index when the user
 * confirms.
 */
package com.calmemex.ddgj.utils;

import android.app.Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.ddgj.callback.PickviewCallBack;
import com.calmemex.ddgj.callback.PickviewCallBackNVP;
import com.calmemex.ddgj.callback.PickviewCallBackT;

import java.util.List;

/**
 * One-column option pickers; the caller shows the picker it gets, and the choice comes back
 * through the callback. An empty list gives null.
 */
public class PickViewUtils {

    /**
     * With list ["A", "B", "C"] and the second row chosen, options1 is 1 and itemClick receives
     * "B"; options2 and options3 are ignored.
     */
    public static OptionsPickerView show(final List<String> list, String title, Activity activity, final PickviewCallBack callBack) {
        return build(list, title, activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, android.view.View v) {
                callBack.itemClick(list.get(options1));
            }
        });
    }

    /**
     * Same picker as above with an empty title.
     */
    public static OptionsPickerView show(List<String> list, Activity activity, PickviewCallBack callBack) {
        return show(list, "", activity, callBack);
    }

    /**
     * Here the title comes after the activity. That order and the PickviewCallBackT type keep this
     * overload apart from the first one. The callback also receives the index.
     */
    public static OptionsPickerView show(final List<String> list, Activity activity, String title, final PickviewCallBackT callBack) {
        return build(list, title, activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, android.view.View v) {
                callBack.itemClick(list.get(options1), options1);
            }
        });
    }

    /**
     * Like the PickviewCallBackT overload, but with no title.
     */
    public static OptionsPickerView show2(final List<String> list, Activity activity, final PickviewCallBackNVP callBack) {
        return build(list, "", activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, android.view.View v) {
                callBack.itemClick(list.get(options1), options1);
            }
        });
    }

    /**
     * The check runs before construction, so a null list never reaches the picker and no callback
     * can index an empty one.
     */
    private static OptionsPickerView build(List<String> list, String title, Activity activity, OnOptionsSelectListener listener) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return new OptionsPickerView(activity, title, list, listener);
    }
}
