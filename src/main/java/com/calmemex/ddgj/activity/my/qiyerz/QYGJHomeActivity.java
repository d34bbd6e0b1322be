/*
 * Shows a company home screen. onCreate sends two GET requests through BaseActivity's HttpGet,
 * tagged 1 for user info (keyed by the stored phone) and 2 for company authentication info (keyed
 * by the stored user id). showSuccess then dispatches on that tag. Tag 1 fills three digit boxes
 * with the remaining days and sets the two patrol counts; tag 2 shows the organization name and
 * stores the name and licence address in fields. The patrol-list row later passes those fields as
 * extras to QyXunjianActivity. The two replies can arrive in either order, and the extras stay
 * empty strings until tag 2 has succeeded.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.beans.GetUserInfoBeans;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyRzYrzBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

public class QYGJHomeActivity extends BaseActivity {

    /**
     * Routed through this activity's onClick override, which opens the repair-order screen.
     */
    Button renzheng_btn;

    /**
     * The three digit boxes for the remaining days, in order: hundreds, tens, ones.
     */
    TextView gs_djs_t1;
    TextView gs_djs_t2;
    TextView gs_djs_t3;

    TextView zong_text;
    TextView shenyu_text;
    TextView gs_t1;//公司名称

    RelativeLayout xunjian_list;


    /**
     * Written only by the tag-2 handler and read when the patrol row is clicked; both start empty.
     */
    String OrganizationName = "";
    String BusinessLicenseAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_y_g_j_home);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), QYGJHomeActivity.this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        renzheng_btn = findViewById(R.id.renzheng_btn);
        // Passing this assumes BaseActivity implements View.OnClickListener; the click lands in
        // onClick below.
        renzheng_btn.setOnClickListener(this);

        gs_djs_t1 = findViewById(R.id.gs_djs_t1);
        gs_djs_t2 = findViewById(R.id.gs_djs_t2);
        gs_djs_t3 = findViewById(R.id.gs_djs_t3);

        zong_text = findViewById(R.id.zong_text);
        shenyu_text = findViewById(R.id.shenyu_text);
        gs_t1 = findViewById(R.id.gs_t1);

        xunjian_list = findViewById(R.id.xunjian_list);
        // The listener reads the fields at click time, so it forwards whatever the tag-2 reply has
        // stored by then, or empty strings.
        xunjian_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QYGJHomeActivity.this, QyXunjianActivity.class);
                intent.putExtra("OrganizationName",""+OrganizationName);
                intent.putExtra("BusinessLicenseAddress",""+BusinessLicenseAddress);
                startActivity(intent);
            }
        });
    }

    /**
     * The two requests are independent; the trailing number is the tag that showSuccess uses to
     * tell the replies apart. getString falls back to an empty string when nothing is stored under
     * the key.
     */
    private void initData() {
        //个人信息
        HttpGet(NetUtil.GetUserInfo() + "?account=" + getString("phone", ""), 1);
        //企业认证
        HttpGet(NetUtil.GetAuthenInfo() + "?uid=" + getString("userid", ""), 2);
    }

    /**
     * Called once per finished request, with the tag given to HttpGet.
     */
    @Override
    public void showSuccess(String result, int number) {
        super.showSuccess(result, number);
        //个人信息
        if (number == 1) {
            try {
                GetUserInfoBeans beans = JSON.parseObject(result, GetUserInfoBeans.class);
                if (beans != null && beans.getResponse() != null) {
                    //剩余天数
                    if (beans.getResponse().getSurplusDay() >= 0 && beans.getResponse().getSurplusDay() < 10) {
                        gs_djs_t1.setText("" + 0);
                        gs_djs_t2.setText("" + 0);
                        gs_djs_t3.setText("" + beans.getResponse().getSurplusDay());
                    } else if (beans.getResponse().getSurplusDay() >= 10 && beans.getResponse().getSurplusDay() < 100) {
                        String sss = beans.getResponse().getSurplusDay() + "";
                        gs_djs_t1.setText("" + 0);
                        gs_djs_t2.setText("" + sss.substring(0, 1));
                        gs_djs_t3.setText("" + sss.substring(1, 2));
                    } else if (beans.getResponse().getSurplusDay() >= 100 && beans.getResponse().getSurplusDay() < 1000) {
                        String sss = beans.getResponse().getSurplusDay() + "";
                        gs_djs_t1.setText("" + sss.substring(0, 1));
                        gs_djs_t2.setText("" + sss.substring(1, 2));
                        gs_djs_t3.setText("" + sss.substring(2, 3));
                    } else if (beans.getResponse().getSurplusDay() >= 1000) {
                        gs_djs_t1.setText("" + 9);
                        gs_djs_t2.setText("" + 9);
                        gs_djs_t3.setText("" + 9);
                    }
                    // Runs after whichever day branch applies, so the counts update even when the
                    // days are negative.
                    zong_text.setText("" + beans.getResponse().getSurplusPatrolCount());
                    shenyu_text.setText("" + beans.getResponse().getInPatrolCount());
                } else {
                    // With a parsed object but no response, the server's message is shown; if
                    // parsing gave null, a fixed retry message is shown instead.
                    showToast(beans != null ? "" + beans.getMsg() : "服务器返回数据异常，请稍后重试");
                }
            } catch (Exception e) {
                // A parse or view error is only printed, and the screen keeps its previous values.
                e.printStackTrace();
            }

        } else if (number == 2) {
            try {
                QyRzYrzBeans beans = JSON.parseObject(result, QyRzYrzBeans.class);
                if (beans != null) {
                    // Only status 200 updates the screen and the stored fields; any other status
                    // leaves the name and the extras unchanged.
                    if (beans.getStatus() == 200) {
                        gs_t1.setText("" + beans.getResponse().getOrganizationName());
                        OrganizationName = ""+beans.getResponse().getOrganizationName();
                        BusinessLicenseAddress = ""+beans.getResponse().getBusinessLicenseAddress();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.renzheng_btn:
                intent.setClass(QYGJHomeActivity.this, QyBaoxiuActivity.class);
                startActivity(intent);
                break;
        }
    }

}
