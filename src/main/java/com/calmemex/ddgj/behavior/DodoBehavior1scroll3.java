package com.calmemex.ddgj.behavior;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.calmemex.ddgj.R;

/**
 * Lets a bottom sheet in a CoordinatorLayout be dragged: a vertical scroll inside it first moves
 * the sheet itself, between its resting place (header_offset_190 above the screen's bottom) and
 * its raised one (header_offset_530 above it); the screen snaps it on release.
 */
public class DodoBehavior1scroll3 extends CoordinatorLayout.Behavior<View> {
    private final float lowest;
    private final float highest;

    public DodoBehavior1scroll3(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        lowest = height - context.getResources().getDimensionPixelOffset(R.dimen.header_offset_190);
        highest = height - context.getResources().getDimensionPixelOffset(R.dimen.header_offset_530);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        float y = Math.max(highest, Math.min(lowest, child.getY() - dy));
        consumed[1] = (int) (child.getY() - y);
        child.setY(y);
    }
}
