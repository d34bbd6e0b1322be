/*
 * Shows a balance and a list of log entries. initView sends two GETs keyed by the stored user id,
 * with request ids 1 and 2, and showSuccess routes each reply by that id. Id 1 fills text_price
 * from the amount field when flag is "00". Id 2 parses the log with fastjson and installs a
 * QuickAdapter over its data. Each handled reply calls hideLoading, so whichever reply is handled
 * first hides the indicator.
 */
package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.DYCNewBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DYCNewActivity extends BaseActivity {

    TextView text_price;
    RecyclerView dyc_recyc;


    private List<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dycqd_new);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._3171DD);

        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        text_price = findViewById(R.id.text_price);
        dyc_recyc = findViewById(R.id.dyc_recyc);
        // The layout manager must be set before the adapter is attached in showSuccess, or the
        // RecyclerView lays out nothing.
        dyc_recyc.setLayoutManager(new LinearLayoutManager(this));

        showLoading();
        // The user id is appended to the query as read, with no URL encoding; an empty stored id
        // sends just "userId=".
        HttpGet(NetUtil.GetUserDyCoin() + "?userId=" + getString("userid", ""), 1);
        HttpGet(NetUtil.GetDyCoinLog() + "?userId=" + getString("userid", ""), 2);

    }


    @Override
    public void showSuccess(String result, int status) {
        super.showSuccess(result, status);
        if (status == 1) {
            hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("flag");
                // Any other flag leaves text_price unchanged, and a JSON error is only logged.
                if (code.equals("00")) {
                    String price = jsonObject.optString("amount");
                    text_price.setText("" + price);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 2) {
            hideLoading();
            try {
                DYCNewBeans dycNewBeans = com.alibaba.fastjson.JSONObject.parseObject(result, DYCNewBeans.class);
                // A null result or an empty data list leaves the RecyclerView without an adapter;
                // a null data list throws inside the try and is logged.
                if (dycNewBeans != null && dycNewBeans.getData().size() > 0) {
                    dyc_recyc.setAdapter(new QuickAdapter<DYCNewBeans.DataBean>(dycNewBeans.getData()) {
                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.dycqd_recyc_item_layout;
                        }

                        @Override
                        public void convert(VH helper, DYCNewBeans.DataBean item, int position) {
                            TextView item_title = helper.getView(R.id.item_title);
                            TextView item_time = helper.getView(R.id.item_time);
                            TextView item_point = helper.getView(R.id.item_point);

                            // String concatenation turns a null value into the text "null" instead
                            // of throwing.
                            item_title.setText("" + item.getType());
                            item_time.setText("" + item.getRemark());
                            item_point.setText("" + item.getAmount());
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
