/*
 * Serves the given fragments as pager pages: position i is list element i, and the page count is
 * the list's size.
 */
package com.calmemex.ddgj.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's tabs: one fragment a page, in the list's order.
 */
public class Myadapter_fragment extends FragmentPagerAdapter {

    private final List<Fragment> list;

    /**
     * The list is stored as given, not copied, so later changes to it show up in getCount and
     * getItem. The context is not stored.
     */
    public Myadapter_fragment(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
