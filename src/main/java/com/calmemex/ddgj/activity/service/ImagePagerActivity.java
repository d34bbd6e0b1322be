/*
 * Pages through a list of photo paths, one ImageView each, lets the user delete the photo shown,
 * and keeps the activity result in step with the list. onCreate builds the pager, and every change
 * to the list runs showIndex and returnList so that the counter and the returned list match what
 * is left. ImagePagerActivity2 reuses it for server photos by overriding load and hiding the
 * delete control.
 */
package com.calmemex.ddgj.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos picked for an order (extra "list", their paths), one a page; the one shown can be removed. The list
 * that is left goes back to the form as "lists" with result code 18.
 */
public class ImagePagerActivity extends BaseActivity {

    public static final int RESULT_LIST = 18;

    /**
     * Shared by the adapter, the counter and the result; deleting from it is the only change made
     * after onCreate.
     */
    ArrayList<String> list;
    private ViewPager pager;
    private TextView index_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_image_pager);
        list = getIntent().getStringArrayListExtra("list");
        // A missing extra becomes an empty list, so the counter shows 0/0 instead of failing.
        if (list == null) {
            list = new ArrayList<>();
        }
        index_text = findViewById(R.id.index_text);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so after a removal no page keeps the deleted photo.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                load(image, list.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.delete_layout).setOnClickListener(this);
        showIndex();
        // Setting the result at once means that leaving without deleting still returns the full
        // list with code 18.
        returnList();
    }

    /** Shows one photo: a file on the phone. */
    protected void load(ImageView image, String path) {
        Glide.with(this).load(new File(path)).into(image);
    }

    private void showIndex() {
        // getCurrentItem is zero-based; for example, the second of three photos shows 2/3.
        index_text.setText(list.isEmpty() ? "0/0" : (pager.getCurrentItem() + 1) + "/" + list.size());
    }

    private void returnList() {
        setResult(RESULT_LIST, new Intent().putStringArrayListExtra("lists", list));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_layout:
                if (!list.isEmpty()) {
                    // Removes by index the photo on screen.
                    list.remove(pager.getCurrentItem());
                    pager.getAdapter().notifyDataSetChanged();
                    showIndex();
                    returnList();
                }
                // This check also runs after a removal, so deleting the last photo closes the
                // screen with an empty list as the result.
                if (list.isEmpty()) {
                    finish();
                }
                break;
        }
    }
}
