/*
 * Shows a three-page swipe guide in a ViewPager, one page for each inflated layout, in the order
 * they are added to mViewList. Only the third page has the skip control; it opens BannerActivity
 * and finishes this screen, so going back does not return to the guide.
 */
package com.calmemex.ddgj.activity.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.base.BaseActivity;

import java.util.ArrayList;

public class QidongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView finds the pager by id in this
        // content.
        setContentView(R.layout.activity_qidong);
        setTopLiuhailayout();
        initView();

    }


    ViewPager guideViewPager;  // 对应的ViewPager


    /**
     * The three pages are inflated without a parent and handed to ViewPagerAdapter through
     * mViewList.
     */
    private void initView() {
        guideViewPager = findViewById(R.id.guide_ViewPager);
        mViewList = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.qidong_layout1, null, false);
        View view2 = inflater.inflate(R.layout.qidong_layout2, null, false);
        View view3 = inflater.inflate(R.layout.qidong_layout3, null, false);
        // Only view3 is searched, so the skip control must be in qidong_layout3.
        RelativeLayout btn_skip = view3.findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(QidongActivity.this,BannerActivity.class));
                finish();
            }
        });
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        // Swapping two add calls above swaps the order of the pages.
        guideViewPager.setAdapter(new ViewPagerAdapter(mViewList));
    }

    private ArrayList<View> mViewList;            // 滑动的Views

}
