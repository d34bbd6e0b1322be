/*
 * Lists the user's order reviews, with two tabs that choose the personal or enterprise order type.
 * A tab click restyles both tabs, stores the type in orderType and calls initData, which sends a
 * GET through BaseActivity's HttpGet. The reply comes back to the overridden showSuccess, which
 * parses it and installs a new adapter.
 */
package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.order.beans.MyPingjiaListBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.ArrayList;

public class MyPinjiaListActivity extends BaseActivity {
    RelativeLayout back_layout;
    RecyclerView recycler;
    TextView text_geren;
    TextView text_qiye;
    String orderType = "1";//1 个人 0 企业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pinjia_list);
        initView();
        // The first load uses the default orderType "1", so the personal list is fetched before
        // any tab is tapped.
        initData();
    }

    private void initView() {
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_geren = findViewById(R.id.text_geren);
        text_qiye = findViewById(R.id.text_qiye);
        text_geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets order_bg1 and white text, the other gets order_bg2 and the
                // accent color; the two listeners mirror each other and must be kept in step.
                text_geren.setBackgroundResource(R.drawable.order_bg1);
                text_qiye.setBackgroundResource(R.drawable.order_bg2);
                text_geren.setTextColor(getResources().getColor(R.color._ffffff));
                text_qiye.setTextColor(getResources().getColor(R.color._19CEBB));
                orderType = "1";
                // Every tap fetches again, including a tap on the tab that is already selected.
                initData();
            }
        });
        text_qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_geren.setBackgroundResource(R.drawable.order_bg2);
                text_qiye.setBackgroundResource(R.drawable.order_bg1);
                text_geren.setTextColor(getResources().getColor(R.color._19CEBB));
                text_qiye.setTextColor(getResources().getColor(R.color._ffffff));
                orderType = "0";
                initData();
            }
        });
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // The query carries the current orderType and the stored userid; with no stored userid,
        // uid is sent empty.
        HttpGet(NetUtil.GetOrderAssessList() + "?type=" + orderType + "&uid=" + getString("userid", ""), 1);
    }

    @Override
    public void showSuccess(String json, int type) {
        // super.showSuccess runs first so the base class still handles every reply.
        super.showSuccess(json, type);
        // Type 1 is the code passed in initData. Both tabs use it, so a reply cannot be matched to
        // the tab that asked for it, and the last reply to arrive fills the list.
        if (type == 1) {
            try {
                MyPingjiaListBeans bw = JSON.parseObject(json, MyPingjiaListBeans.class);
                if (bw != null) {
                    // Every reply replaces the adapter, an empty one too, so switching tabs
                    // never leaves the other tab's rows on screen.
                        recycler.setAdapter(new QuickAdapter<MyPingjiaListBeans.ResponseBean>(bw.getResponse() != null ? bw.getResponse() : new ArrayList<MyPingjiaListBeans.ResponseBean>()) {
                            @Override
                            public void convert(VH holder, MyPingjiaListBeans.ResponseBean data, int position) {

                            }

                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.my_pingjia_item_layout;
                            }
                        });
                }
            } catch (Exception e) {
                // A malformed reply only prints a stack trace, and the previous list stays on
                // screen.
                e.printStackTrace();
            }
        }
    }

}
