/*
 * Records the finger's y position on touch down and compares it with the final y when the finger
 * lifts. A drag longer than PULL_DISTANCE pixels reports a pull, but only if the list is already
 * at that end.
 */
package com.calmemex.ddgj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** A ListView that reports a pull down at its top and a pull up at its bottom. */
public class FlexibleListView extends ListView {

    public interface OnPullListener {
        void onPullDown();

        void onPullUp();
    }

    /**
     * Measured in raw pixels, not dp. Example: down at y 100 and up at y 200 gives dy 100, which
     * is above 60, so onPullDown fires if the first item is visible.
     */
    private static final int PULL_DISTANCE = 60;
    private OnPullListener onPullListener;
    private float downY;

    public FlexibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && onPullListener != null) {
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                onPullListener.onPullDown();
            } else if (dy < -PULL_DISTANCE && getLastVisiblePosition() >= getCount() - 1) {
                onPullListener.onPullUp();
            }
        }
        // Every event is still passed on, so the list scrolls and handles clicks as a plain
        // ListView would.
        return super.onTouchEvent(ev);
    }
}
