/*
 * Requests every result of one patrol job, counts them by state, sums their cost into one summary
 * line and lists them with the rows that RenwuDetailsActivity builds. The job id comes from the
 * jobId extra and goes to the server as a query parameter; showSuccess handles the reply under
 * flag 1.
 */
package com.calmemex.ddgj.activity.my.xunjian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.xunjian.beans.XjGetReusltByIdAndTypeBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

/**
 * The statistics of a finished enterprise patrol job (extra jobId): how many items were normal, need care or are
 * broken, the cost in all, and every result of the job.
 */
public class XJTongjiActivity extends BaseActivity {

    RecyclerView recycler;
    TextView tongji_text;

    String jobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_j_tongji);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        jobId = getIntent().getStringExtra("jobId");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tongji_text = findViewById(R.id.tongji_text);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HttpGet(NetUtil.XjGetJobResult() + "?jobId=" + jobId, 1);
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        if (flag == 1) {
            try {
                XjGetReusltByIdAndTypeBeans beans = JSON.parseObject(result, XjGetReusltByIdAndTypeBeans.class);
                if (beans != null && beans.getData() != null) {
                    // Slots 1 to 3 hold the normal, needs-maintenance and damaged counts; slot 0
                    // is never filled, so the indexes match the state codes.
                    int[] states = new int[4];
                    int cost = 0;
                    for (XjGetReusltByIdAndTypeBeans.DataBean data : beans.getData()) {
                        // Any state below 1 or above 3 maps to damaged, matching the row text. For
                        // example, states 1, 2, 0 and 5 give normal 1, needs maintenance 1 and
                        // damaged 2.
                        states[data.getState() < 1 ? 3 : Math.min(3, data.getState())]++;
                        cost += data.getPirce();
                    }
                    tongji_text.setText("正常 " + states[1] + " 项，需保养 " + states[2] + " 项，已损坏 " + states[3] + " 项，费用合计 ￥" + cost);
                    // An empty result list still shows zero counts and an empty list.
                    recycler.setAdapter(RenwuDetailsActivity.resultAdapter(this, beans.getData()));
                }
            } catch (Exception e) {
                // A parse failure is only logged, so the summary and the list stay empty.
                e.printStackTrace();
            }
        }
    }
}
