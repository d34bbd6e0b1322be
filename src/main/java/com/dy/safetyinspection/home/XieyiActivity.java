/*
 * Shows one web page in a WebView, with a back control that closes the screen. onCreate sets the
 * layout and a white status bar, then initView binds the views before initData configures and
 * loads the page.
 */
package com.dy.safetyinspection.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cn.ixtero.base.NetStaticString;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.base.BaseActivity;

public class XieyiActivity extends BaseActivity {


    WebView webView1;
    RelativeLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        setStatusBarBackground(this, R.color.white);
        // initView must come before initData, because setWebView reads webView1, which stays null
        // until findViewById assigns it.
        initView();
        initData();
    }


    private void initView() {
        webView1 = findViewById(R.id.webView1);
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        setWebView();
    }


    private void setWebView() {

        WebSettings settings = webView1.getSettings();
        settings.setUseWideViewPort(false);
        // 适应分辨率
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        webView1.setBackgroundColor(getResources().getColor(R.color.page_bg));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The address is passed through NetStaticString.local before loading. The WebView fetches
        // the page asynchronously, after onCreate has returned.
        webView1.loadUrl(NetStaticString.local("http://203.0.113.10:5050/PrivacyXY.html"));
    }

}
