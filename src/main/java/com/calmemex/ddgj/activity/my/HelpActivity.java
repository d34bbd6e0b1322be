/*
 * Shows a static help page: a fixed list of five question-and-answer pairs handed to
 * ServiceAdapter, plus two rows that open the phone dialer. Both dial rows are handled in onClick,
 * which the activity receives because it registers itself as their listener.
 */
package com.calmemex.ddgj.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.adapter.ServiceAdapter;
import com.calmemex.ddgj.activity.my.adapter.ServiceBen;
import com.calmemex.ddgj.activity.my.adapter.SpaceItemDecoration;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {
    RecyclerView rv_service;
    RelativeLayout phone_layout;
    List<ServiceBen.DataBean> dataBeans;
    RelativeLayout zaixian_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initView();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_service = findViewById(R.id.rv_service);

        phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
        // The activity itself is the listener; onClick below tells the rows apart by view id.
        phone_layout.setOnClickListener(this);
        rv_service.setLayoutManager(new LinearLayoutManager(this));
        // Spacing decoration built with 0 and 15. It is added once, here, since each
        // addItemDecoration call stacks one more decoration.
        SpaceItemDecoration divider = new SpaceItemDecoration(0, 15);
        rv_service.addItemDecoration(divider);

        zaixian_layout = (RelativeLayout) findViewById(R.id.zaixian_layout);
        zaixian_layout.setOnClickListener(this);
        // The entries are fixed strings in display order, so changing the help text means editing
        // this list.
        dataBeans = new ArrayList<>();
        dataBeans.add(new ServiceBen.DataBean("如何注册？", "按照注册要求填写手机号码、登录密码、短信验证，点击立即注册"));
        dataBeans.add(new ServiceBen.DataBean("忘记密码怎么办？", "如果已绑定手机号，可通过短信找回密码"));
        dataBeans.add(new ServiceBen.DataBean("普通发票", "联系客服进行开票功能"));
        dataBeans.add(new ServiceBen.DataBean("Android系统如何下载", "可在各大手机应用平台或应用宝搜索鼎电管家下载"));
        dataBeans.add(new ServiceBen.DataBean("IOS系统如何下载", "在苹果商店搜索鼎电管家即可直接下载安装"));
        ServiceAdapter serviceAdapter = new ServiceAdapter(dataBeans, this);
        rv_service.setAdapter(serviceAdapter);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any click handling in BaseActivity still happens before the
        // dial cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_layout:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
                break;
            // The second row builds an identical dial intent to the same number.
            case R.id.zaixian_layout:
                Intent intent0 = new Intent(Intent.ACTION_DIAL);
                Uri data0 = Uri.parse("tel:" + "4000000000");
                intent0.setData(data0);
                startActivity(intent0);
                break;
        }
    }

}
