/*
 * Builds a wallet screen: a back button, a withdraw text that only shows a toast saying the
 * balance is 0, and a TabLayout whose three tabs are added in code.
 */
package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.view.View;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QianBaoActivity extends BaseActivity {
    TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_bao);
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
        findViewById(R.id.tixian_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No balance is read anywhere in this class; the message is the same whatever the
                // account holds.
                showToast("您的余额为0");
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        List<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("支出");
        tabList.add("收入");
        // Tabs are added in list order, so 全部 comes first. No selection listener is attached in
        // this class, so switching tabs changes nothing else on this screen.
        for (int i =0;i<tabList.size();i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(""+tabList.get(i));
            tabLayout.addTab(tab);
        }
    }
}
