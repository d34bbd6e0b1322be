/*
 * Shows a caller-supplied list of views as the pages of a ViewPager, each view serving as its own
 * page key.
 */
package com.calmemex.ddgj.activity.introduction;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the guide: one view a page, in the list's order.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; the pager reads its size and entries on demand.
     */
    private final ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
