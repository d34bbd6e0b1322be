package com.calmemex.ddgj.utils.overlayCardViewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stacks the pages behind the current one: each next page sits under it, shifted by offsetX/offsetY per step
 * (-1: 10 dp), a little smaller and lower, up to maxElevation pages deep.
 */
public class OverlayTransformer implements ViewPager.PageTransformer {
    private final int maxElevation;
    private final float offsetX;
    private final float offsetY;

    public OverlayTransformer(int maxElevation, float offsetX, float offsetY) {
        this.maxElevation = maxElevation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void transformPage(View page, float position) {
        float step = 10 * page.getResources().getDisplayMetrics().density;
        float behind = Math.max(position, 0);
        page.setTranslationX(-page.getWidth() * behind + (offsetX < 0 ? step : offsetX) * behind);
        page.setTranslationY((offsetY < 0 ? step : offsetY) * behind);
        page.setScaleX(1 - 0.05f * behind);
        page.setScaleY(1 - 0.05f * behind);
        page.setTranslationZ(maxElevation - behind);
        page.setAlpha(position < -1 || position > maxElevation ? 0 : 1);
    }
}
