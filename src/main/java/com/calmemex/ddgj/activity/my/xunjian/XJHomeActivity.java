/*
 * Lists one level of a place tree for a job and lets the user drill down through it. The launching
 * Intent supplies jobId, type and pidId. When type is "0", the screen first asks for the root
 * level, takes the first root entry's id and then asks for that entry's children; any other type
 * asks for pidId's children directly. Replies reach showSuccess with the flag that was given to
 * HttpGet, and only flag 2 replies fill the RecyclerView. Tapping a row either opens a new copy of
 * this screen one level down or, on the last level, opens the task details for a checked row.
 */
package com.calmemex.ddgj.activity.my.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.xunjian.beans.XHomeTwoBeans;
import com.calmemex.ddgj.activity.my.xunjian.beans.XHomeZeroBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class XJHomeActivity extends BaseActivity {

    RecyclerView recycler;
    SwipeRefreshLayout swiprefresh;
    LinearLayout empty_yuyuee_layout;

    String jobId = "";
    String type = "";
    String pidId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_j_home);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        initView();
    }

    private void initView() {
        // type must be present because it is dereferenced below, while pidId is read only when
        // type is not "0".
        jobId = getIntent().getStringExtra("jobId");
        type = getIntent().getStringExtra("type");
        pidId = getIntent().getStringExtra("pidId");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        empty_yuyuee_layout = findViewById(R.id.empty_yuyuee_layout);
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view reloads this screen's level.
                initData();
            }
        });

        swiprefresh = findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops as soon as the request is issued, not when the reply arrives;
                // a refresh reloads this screen's level.
                initData();
                swiprefresh.setRefreshing(false);
            }
        });

        recycler = findViewById(R.id.recycler);
        LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(ms);

        if (type.equals("0")) {
            initData();
        } else {
            initData2(pidId);
        }

    }

    private void initData() {
        // Flag 1 marks a root-level reply; showSuccess uses the flag to choose which bean class to
        // parse into. A screen that started at pidId reloads that level.
        if (type.equals("0")) {
            // Example: with jobId "7", the query appended to NetUtil.XjGetPlaceById() is
            // "?id=7&pid=0".
            HttpGet(NetUtil.XjGetPlaceById() + "?id=" + jobId + "&pid=" + 0, 1);
        } else {
            initData2(pidId);
        }
    }

    private void initData2(String pid) {
        // Only this path shows the loading indicator; the root request runs without it, and
        // showSuccess or showError hides it either way.
        showLoading();
        HttpGet(NetUtil.XjGetPlaceById() + "?id=" + jobId + "&pid=" + pid, 2);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Hides the indicator on failure as well, otherwise it would stay up after showLoading in
        // initData2.
        hideLoading();
    }

    @Override
    public void showSuccess(String response, int flag) {
        super.showSuccess(response, flag);
        hideLoading();
        if (flag == 1) {
            try {
                XHomeZeroBeans jsObject = JSON.parseObject(response, XHomeZeroBeans.class);
                if (jsObject != null) {
                    // Only the first root entry is followed. An empty root list sends no second
                    // request and leaves the list and the empty view as they were. A null data
                    // list throws inside the try and is only printed.
                    if (jsObject.getData().size() > 0) {
                        XHomeZeroBeans.DataBean dataBean = jsObject.getData().get(0);
                        pidId = dataBean.getId() + "";
                        initData2(dataBean.getId() + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 2) {
            try {
                XHomeTwoBeans jsObject = JSON.parseObject(response, XHomeTwoBeans.class);
                // A null body, null data or zero rows all lead to the else branch, which installs
                // an empty adapter so rows from an earlier reply disappear and shows the empty
                // view that retries on tap.
                if (jsObject != null && jsObject.getData() != null && jsObject.getData().size() > 0) {
                    empty_yuyuee_layout.setVisibility(View.GONE);
                    initXinwenRecycler(jsObject.getData());
                } else {
                    initXinwenRecycler(new ArrayList<>());
                    empty_yuyuee_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds and installs a new adapter, replacing any earlier one instead of updating
     * it.
     */
    private void initXinwenRecycler(List<XHomeTwoBeans.DataBean> data) {
        QuickAdapter<XHomeTwoBeans.DataBean> quickAdapter =
                new QuickAdapter<XHomeTwoBeans.DataBean>(data) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.xj_home_fangjian_item_layout;
                    }

                    @Override
                    public void convert(VH holder, XHomeTwoBeans.DataBean data, int position) {
                        final XHomeTwoBeans.DataBean dataBean = data;
                        TextView item_title = holder.getView(R.id.item_title);
                        RelativeLayout item_layout = holder.getView(R.id.item_layout);
                        item_title.setText(dataBean.getPatrolName() + "");

                        View yixunjian = holder.getView(R.id.yixunjian);
                        // The yixunjian view is shown only for rows whose isIsCheck() is true.
                        if (dataBean.isIsCheck()) {
                            yixunjian.setVisibility(View.VISIBLE);
                        } else {
                            yixunjian.setVisibility(View.GONE);
                        }

                        item_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A row not on the last level opens another XJHomeActivity with
                                // type "1", so the new screen skips the root lookup, loads that
                                // row's id as its pidId, and the back stack returns here. A
                                // last-level row opens details only if it is already checked;
                                // otherwise a toast is shown.
                                if (dataBean.isIsLastLever()) {
                                    //最后一层都是房间 进入到详细房间里面
                                    if (dataBean.isIsCheck()) {
                                        // The row's getIdCard() value, not its getId(), is passed
                                        // on as the room id.
                                        nextDetails(dataBean.getIdCard() + "", jobId);
                                    } else {
                                        showToast("该房间未巡检");
                                    }
                                } else {
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(XJHomeActivity.this, XJHomeActivity.class);
                                    mIntent.putExtra("jobId", jobId + "");
                                    mIntent.putExtra("type", "1");
                                    mIntent.putExtra("pidId", dataBean.getId() + "");
                                    startActivity(mIntent);
                                }
                            }
                        });
                    }
                };
        recycler.setAdapter(quickAdapter);
    }

    /**
     * 跳转到房间执行任务的界面去
     */
    public void nextDetails(String roomID, String jobId) {
        // The details screen receives its job under the key "jobid" with a lower-case i, unlike
        // the "jobId" key this screen reads, so the receiver must use that spelling.
        Intent mIntent = new Intent(XJHomeActivity.this, RenwuDetailsActivity.class);
        mIntent.putExtra("roomId", roomID + "");
        mIntent.putExtra("jobid", jobId);
        startActivity(mIntent);
    }

}
