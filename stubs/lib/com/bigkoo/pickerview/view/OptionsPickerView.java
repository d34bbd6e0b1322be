// Stand-in for Android-PickerView (not served): a one-column option picker shown as a list dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A list dialog, not the library's wheels; a tap reports its index, zeros for other columns, a
 * null view.
 */
public class OptionsPickerView {

    private final Context context;
    private final String title;
    private final List<String> items;
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, String title, List<String> items, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                }).show();
    }
}
