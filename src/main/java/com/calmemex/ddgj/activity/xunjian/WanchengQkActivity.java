/*
 * Shows completion statistics for one job: it reads titleName and jobId from the launching intent,
 * requests the statistics for that jobId, and fills a list of rated items and a pie chart of three
 * totals from the reply. onCreate sets the layout, then initView binds the views and extras, then
 * initData sends the request tagged 1. showSuccess handles only that tag, passing the data list to
 * setlist and the three totals to PieChartUtils. initView must run before initData because the
 * reply handler uses the views it finds.
 */
package com.calmemex.ddgj.activity.xunjian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.xunjian.beans.WanchengQkBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成情况
 */
public class WanchengQkActivity extends BaseActivity {

    /**
     * Both fields are overwritten in initView by the intent extras, and getStringExtra returns
     * null for a missing extra, so the title would read null and the query would carry jobId=null.
     */
    String titleName = "";
    String jobId = "";

    RecyclerView recycler;
    PieChart mChart3;
    TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wancheng_qk);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._2285fe);
        initView();
        initData();
    }

    private void initView() {
        titleName = getIntent().getStringExtra("titleName");
        jobId = getIntent().getStringExtra("jobId");
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mChart3 = (PieChart) findViewById(R.id.chart3);
        title_name = (TextView) findViewById(R.id.title_name);

        title_name.setText(titleName + "");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The tag 1 passed here is the code that showSuccess checks to route this reply.
        HttpGet(NetUtil.Statistics() + "?jobId=" + jobId, 1);
    }

    @Override
    public void showSuccess(String response, int code) {
        super.showSuccess(response, code);
        if (code == 1) {
            try {
                WanchengQkBeans wanchengQkBeans = JSON.parseObject(response, WanchengQkBeans.class);
                // A missing or empty data list leaves the adapter unset, but the chart below is
                // still drawn from the three totals.
                if (wanchengQkBeans != null)
                    if (wanchengQkBeans.getData() != null && wanchengQkBeans.getData().size() > 0) {
                        setlist(wanchengQkBeans.getData());
                    }
                if (wanchengQkBeans != null) {
                    // The totals are added in the same order as names, so the first value gets the
                    // first label, the second the second, and the third the third.
                    List<Float> valus = new ArrayList<>();
                    valus.add(Float.valueOf(wanchengQkBeans.getOne()));
                    valus.add(Float.valueOf(wanchengQkBeans.getTwo()));
                    valus.add(Float.valueOf(wanchengQkBeans.getThree()));
                    String[] names = new String[]{"正常", "需保养", "已损坏"};

                    PieChartUtils.init(WanchengQkActivity.this, mChart3, valus, "评价", names);

                }


            } catch (Exception e) {
                // Any parse or conversion failure is printed and swallowed, which leaves the list
                // and chart as they were.
                e.printStackTrace();
            }
        }
    }

    private void setlist(List<WanchengQkBeans.DataBean> data) {
        QuickAdapter<WanchengQkBeans.DataBean> mAdapter = new QuickAdapter<WanchengQkBeans.DataBean>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.wanchengqk_layout_item_bg;
            }

            @Override
            public void convert(VH vh, WanchengQkBeans.DataBean dataBean, int position) {

                TextView item_t1 = vh.getView(R.id.item_t1);
                TextView item_t2 = vh.getView(R.id.item_t2);
                TextView item_t3 = vh.getView(R.id.item_t3);
                TextView item_t4 = vh.getView(R.id.item_t4);
                // Appending an empty string shows a null room name as the text null instead of
                // throwing.
                item_t1.setText(dataBean.getRoomName() + "");
                item_t2.setText(dataBean.getName() + "");

                // Criteria ids 1, 2 and 3 pick the same three labels used for the chart slices,
                // each with its own colour; any other id sets neither text nor colour.
                if (dataBean.getCriteriaId() == 1) {
                    item_t3.setText("正常");
                    item_t3.setTextColor(getResources().getColor(R.color.wancehngqk_color1));
                } else if (dataBean.getCriteriaId() == 2) {
                    item_t3.setText("需保养");
                    item_t3.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
                } else if (dataBean.getCriteriaId() == 3) {
                    item_t3.setText("已损坏");
                    item_t3.setTextColor(getResources().getColor(R.color.wancehngqk_color3));
                }
                item_t4.setText(dataBean.getRemarks() + "");

            }

        };
        recycler.setAdapter(mAdapter);
    }


}
