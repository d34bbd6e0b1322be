/*
 * Shows the areas of one inspection place as swipeable tabs, with one RoomFragment per area.
 * onCreate reads the job, place and display values from the launching intent, then requests the
 * area list for that place under request tag 1. showSuccess parses the reply and builds the pager
 * only when the list is non-empty. Each page gets the job, its area id and the shared address,
 * time, type and uid through its arguments.
 */
package com.calmemex.ddgj.activity.xunjian;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.xunjian.beans.RoomBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 全屋巡检
 */
public class Room2Activity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView title_name;

    /**
     * initView replaces these defaults with intent extras, which are null when the caller did not
     * supply them.
     */
    String jobId = "";
    String placeId = "";
    String titleName = "";

    String address = "";
    String time = "";
    String typeAll = "";
    String uid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room2);
        StatusBarUtil.setStatusBarLightMode(this.getWindow(), this, R.color._2285fe);

        initView();
        initData();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        title_name = findViewById(R.id.title_name);

        uid = getIntent().getStringExtra("uid");
        titleName = getIntent().getStringExtra("titleName");
        jobId = getIntent().getStringExtra("jobId");
        placeId = getIntent().getStringExtra("placeId");

        //房屋界面需要的数据
        address = getIntent().getStringExtra("address");
        time = getIntent().getStringExtra("time");
        typeAll = getIntent().getStringExtra("type");

        title_name.setText(titleName);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initData() {
        // Values are appended unencoded. placeId becomes the parentId, so the response lists the
        // children of that place.
        String url = NetUtil.GetAreas() + "?uid=" + uid + "&parentId=" + placeId + "&jobId=" + jobId;
        HttpGet(url, 1);
    }

    @Override
    public void showSuccess(String result, int method) {
        super.showSuccess(result, method);
        // Tag 1 is the one set in initData; other tags reach only the base class handler.
        if (method == 1) {
            try {
                RoomBeans beans = JSON.parseObject(result, RoomBeans.class);
                // An empty or missing list leaves the screen with no tabs, and parse failures are
                // only printed.
                if (beans != null && beans.getNewPlaces() != null && beans.getNewPlaces().size() > 0) {
                    initViewPager(beans.getNewPlaces());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initViewPager(List<RoomBeans.NewPlacesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText("" + list.get(i).getName());
            tabLayout.addTab(tab);
        }

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tab strip from the adapter's getPageTitle, so the tab
        // labels shown come from the same area names.
        tabLayout.setupWithViewPager(viewPager);

    }

    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        Fragment fragment;
        private List<RoomBeans.NewPlacesBean> list;

        public MyViewPagerAdapter(List<RoomBeans.NewPlacesBean> list, FragmentManager fm) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh RoomFragment is made for every requested position; the field only remembers
            // the most recent one.
            fragment = new RoomFragment();
            Bundle b = new Bundle();
            b.putString("jobId", jobId);
            b.putString("Id", "" + list.get(position).getId());
            b.putString("address", address);
            // The concatenation turns a null time into the text "null".
            b.putString("time", "" + time);
            b.putString("type", typeAll);
            b.putString("uid", uid);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no fragment states are saved, so pages are rebuilt from their
            // arguments when the pager is restored.
            return null;
        }
    }
}
