package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.AboutUsDdgjBeans;

/**
 * Shows the privacy agreement page in a WebView.
 */
public class AgreementActivity extends BaseActivity {


    TextView agreement_title, agreement_content;
    WebView webView1;
    RelativeLayout back_layout;
    String xieyi_String = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
        initData();
    }


    private void initView() {
        agreement_title = findViewById(R.id.agreement_title);
        agreement_content = findViewById(R.id.agreement_content);
        webView1 = findViewById(R.id.webView1);
        back_layout = findViewById(R.id.back_layout);
        // The activity itself is the listener; onClick below matches the back_layout id.
        back_layout.setOnClickListener(this);


        xieyi_String = getIntent().getStringExtra("AgreementString");

    }


    private void initData() {
        setWebView("");
    }


    @Override
    public void showSuccess(String result, int status) {
        super.showSuccess(result, status);
        if (status == 1) {
            try {
                AboutUsDdgjBeans aboutUsDdgjBeans = JSON.parseObject(result, AboutUsDdgjBeans.class);
                if (aboutUsDdgjBeans != null) {
                    // An empty or missing data list skips the reload; parse errors are only
                    // logged.
                    if (aboutUsDdgjBeans.getData() != null && aboutUsDdgjBeans.getData().size() > 0) {
                        setWebView("" + aboutUsDdgjBeans.getData().get(0).getDicContent());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void setWebView(String str_data) {

        WebSettings settings = webView1.getSettings();
        // Settings go in before loadUrl so the first layout already uses them.
        settings.setUseWideViewPort(false);
        // 适应分辨率
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        webView1.setBackgroundColor(getResources().getColor(R.color.bg_color));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Plain http URL. On API 28 and later, cleartext traffic must be allowed for this host or
        // the load fails.
        webView1.loadUrl("http://203.0.113.10:5050/PrivacyXY.html");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();

                break;

        }


    }

}
