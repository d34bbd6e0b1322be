/*
 * Shows the enterprise authentication record already saved for the current user in read-only
 * views. onCreate binds the views and then issues one GET tagged 1; showSuccess parses the reply
 * into QyRzYrzBeans and, on status 200, loads the licence image and fills the text fields.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyRzYrzBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.cn.ixtero.base.NetStaticString;

public class QyRzYrzActivity4 extends BaseActivity {
    ImageView qiye_yyzz_img;
    TextView qiye_mincheng;
    TextView qiye_jigou;
    TextView qiye_address;
    TextView qiye_lianxiren;
    TextView qiye_phone;
    TextView qiye_beizhu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_rz_yrz);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        //返回
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qiye_yyzz_img = (ImageView) findViewById(R.id.qiye_yyzz_img);
        qiye_mincheng = (TextView) findViewById(R.id.qiye_mincheng);
        qiye_jigou = (TextView) findViewById(R.id.qiye_jigou);
        qiye_address = (TextView) findViewById(R.id.qiye_address);
        qiye_lianxiren = (TextView) findViewById(R.id.qiye_lianxiren);
        qiye_phone = (TextView) findViewById(R.id.qiye_phone);
        qiye_beizhu = (TextView) findViewById(R.id.qiye_beizhu);
    }


    private void initData() {
        // The uid query parameter is the stored userid value; tag 1 selects the branch in
        // showSuccess.
        HttpGet(NetUtil.GetAuthenInfo() + "?uid=" + getString("userid", ""), 1);
    }


    @Override
    public void showSuccess(String result, int tag) {
        super.showSuccess(result, tag);
        if (tag == 1) {
            try {
                QyRzYrzBeans bean = JSON.parseObject(result, QyRzYrzBeans.class);
                if (bean != null) {
                    // Any other status leaves the screen unchanged, and parse errors or a missing
                    // response object are caught and only printed.
                    if (bean.getStatus() == 200) {
                        // The licence image value is appended to the base address returned by
                        // NetStaticString.local.
                        Glide.with(QyRzYrzActivity4.this)
                                .load(NetStaticString.local("http://203.0.113.10:5051/") + bean.getResponse().getBusinessLicenseImg())
                                .into(qiye_yyzz_img);
                        // Prefixing with an empty string turns a null field into the visible text
                        // "null" instead of failing.
                        qiye_mincheng.setText("" + bean.getResponse().getOrganizationName());
                        qiye_jigou.setText("" + bean.getResponse().getOrganizationCode());
                        qiye_address.setText("" + bean.getResponse().getBusinessLicenseAddress());
                        qiye_lianxiren.setText("" + bean.getResponse().getEnterpisePerson());
                        qiye_phone.setText("" + bean.getResponse().getPhone());
                        // Only the remark is cleaned up: both a real null and the literal string
                        // "null" show as empty.
                        if (bean.getResponse().getRemark() == null || bean.getResponse().getRemark().equals("null")) {
                            qiye_beizhu.setText("");
                        } else {
                            qiye_beizhu.setText("" + bean.getResponse().getRemark());
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
