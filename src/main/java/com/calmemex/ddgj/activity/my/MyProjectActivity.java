/*
 * Hosts a WebView titled 我的项目 that loads the address from the launching intent's "path" extra,
 * with JavaScript, DOM storage and saved form data turned on.
 */
package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

public class MyProjectActivity extends BaseActivity {
    TextView title_name;
    WebView webView;
    String path = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default before initView uses it.
        path = getIntent().getStringExtra("path");
        initView();
    }

    private void initView() {
        title_name = findViewById(R.id.title_name);
        title_name.setText("我的项目");
        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        //不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);

        //re-layout页面内容
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With wide viewport off, the page is laid out at the WebView's own width rather than a
        // width the page asks for.
        webSettings.setUseWideViewPort(false);

        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //保存密码和表单数据
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        //设置支持自动执行JavaScript,这是由于很多网站都使用了JavaScript，所以要设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //增加支持多窗口的支持
        webSettings.setSupportMultipleWindows(true);
        //在当前WebView内打开链接
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // All settings and both clients are applied before loadUrl, so the very first page load
        // already uses them.
        webSettings.setDomStorageEnabled(true);
        //加载URL连接地址
        webView.loadUrl(path);
    }
}
