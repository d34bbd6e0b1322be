package com.calmemex.ddgj.activity.device.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides sideways: the first view of its content is as wide as the row, so what follows it (the
 * delete button) lies off-screen until the row is swiped to the left.
 */
public class DragListItem extends HorizontalScrollView {

    public DragListItem(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            ((ViewGroup) content).getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
