/*
 * Lists the places of an inspection round for the uid passed in the intent, and lets the user open
 * a place or its completion statistics. onCreate builds the views, sends the places request tagged
 * 2, and schedules message 17 three seconds later; the handler resends the request only if no
 * reply has been stored in beansAll yet. showSuccess stores the parsed reply in beansAll and
 * either binds the places through initList2 or clears the list. Pull-to-refresh resends the same
 * request, and each row's two tap targets start Room2Activity or WanchengQkActivity with that
 * row's fields as extras.
 */
package com.calmemex.ddgj.activity.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.xunjian.beans.HomeListBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 巡检
 */
public class XunjianHomeActivity extends BaseActivity {

    /**
     * Assigned by every handled reply, even when parsing yields null; the delayed retry checks
     * only this field.
     */
    HomeListBeans beansAll;
    String uid;

    // 3 秒后若仍无数据则重新请求
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 17 is posted only once, from onCreate, and this handler does not post it
            // again, so it triggers at most one extra request.
            if (msg.what == 17) {
                if (beansAll == null)
                    initData();
            }
        }
    };

    RecyclerView recycler;
    SwipeRefreshLayout swiprefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjian_home);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._2285fe);
        initView();
        initData();
        // The delay starts right after the first request is sent, giving that request three
        // seconds before the check.
        handler.sendEmptyMessageDelayed(17, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message keeps the retry from calling initData after the activity is
        // destroyed.
        handler.removeMessages(17);
        super.onDestroy();
    }

    private void initView() {
        uid = getIntent().getStringExtra("uid");

        swiprefresh = (SwipeRefreshLayout) findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        //设置刷新时动画的颜色
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initData();

                // The spinner is stopped right after the request is sent, so it does not wait for
                // the reply.
                swiprefresh.setRefreshing(false);

            }
        });

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Ten colour ids, matching the range 0 to 9 of rand.nextInt(10) in initList2; this list
        // must be filled before any row is bound.
        colorList = new ArrayList<>();
        colorList.add(R.color.homecolor1);
        colorList.add(R.color.homecolor2);
        colorList.add(R.color.homecolor3);
        colorList.add(R.color.homecolor4);
        colorList.add(R.color.homecolor5);
        colorList.add(R.color.homecolor6);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor8);
        colorList.add(R.color.homecolor9);
        colorList.add(R.color.homecolor10);

    }

    private void initData() {
        // finishId is fixed at 1, and tag 2 routes the reply to the code == 2 branch of
        // showSuccess.
        HttpGet(NetUtil.GetPlaces() + "?uid=" + uid + "&finishId=1", 2);
    }

    /**
     * Colour index of the most recently bound row, shared across rows and across adapters so the
     * next row can try to avoid it.
     */
    int lastNumber = 0;

    @Override
    public void showSuccess(String response, int code) {
        super.showSuccess(response, code);
        if (code == 2) {
            try {
                HomeListBeans homeListBeans = JSON.parseObject(response, HomeListBeans.class);
                beansAll = homeListBeans;
                if (homeListBeans != null && homeListBeans.getNewPlaces() != null && homeListBeans.getNewPlaces().size() > 0) {
                    initList2(homeListBeans.getNewPlaces());
                } else {
                    // Clearing the adapter removes rows left from an earlier reply when the new
                    // reply has no places.
                    recycler.setAdapter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    List<Integer> colorList;

    private void initList2(List<HomeListBeans.NewPlacesBean> newPlaces) {

        QuickAdapter<HomeListBeans.NewPlacesBean> mAdapter = new QuickAdapter<HomeListBeans.NewPlacesBean>(newPlaces) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.home_ok_recycler_item_layout;
            }

            @Override
            public void convert(VH vh, final HomeListBeans.NewPlacesBean carNoBeans, int position) {
                RelativeLayout item_layout = vh.getView(R.id.item_layout);
                View item_colorview = vh.getView(R.id.item_colorview);
                TextView item_time = vh.getView(R.id.item_time);
                TextView item_address = vh.getView(R.id.item_address);
                RelativeLayout item_wancheng = vh.getView(R.id.item_wancheng);
                TextView item_title = vh.getView(R.id.item_title);

                // 随机取色，尽量避免与上一项相同
                Random rand = new Random();
                int colorIndex = rand.nextInt(10);
                // Only one redraw is made: with lastNumber 4 and a first draw of 4, the second
                // draw may be 4 again, and it is kept.
                if (colorIndex == lastNumber)
                    colorIndex = rand.nextInt(10);

                lastNumber = colorIndex;
                item_colorview.setBackgroundColor(getResources().getColor(colorList.get(colorIndex)));

                item_title.setText(carNoBeans.getName() + "");
                item_address.setText(carNoBeans.getAddress() + "");
                try {
                    // Keeps the part before the first space, so a start time of the form A B shows
                    // A, and one with no space shows whole; a null start time throws here, and the
                    // catch then shows the text null.
                    item_time.setText("时间： " + carNoBeans.getStartTime().split(" ")[0]);
                } catch (Exception e) {
                    item_time.setText("时间： " + carNoBeans.getStartTime());
                    e.printStackTrace();
                }

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(XunjianHomeActivity.this, Room2Activity.class);
                        intent.putExtra("titleName", carNoBeans.getName() + "");
                        intent.putExtra("address", carNoBeans.getAddress() + "");
                        intent.putExtra("time", carNoBeans.getStartTime() + "");
                        intent.putExtra("jobId", carNoBeans.getJobId() + "");
                        intent.putExtra("placeId", carNoBeans.getPlaceId() + "");
                        // type is fixed to 1 here, and uid is passed on unchanged from this
                        // activity's own intent.
                        intent.putExtra("type", "1");

                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                });
                item_wancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These two extras are the ones WanchengQkActivity reads in initView,
                        // where jobId becomes its statistics query.
                        Intent intent = new Intent(XunjianHomeActivity.this, WanchengQkActivity.class);
                        intent.putExtra("titleName", carNoBeans.getName() + "");
                        intent.putExtra("jobId", carNoBeans.getJobId() + "");
                        startActivity(intent);
                    }
                });


            }
        };
        recycler.setAdapter(mAdapter);

    }


}
