/*
 * Shows the web page whose URL arrives in the "load" intent extra inside a WebView, with
 * JavaScript and zoom enabled and a back button that closes the screen.
 */
package com.calmemex.ddgj.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.NewBaseActivity;

public class HomeHtmlActivity extends NewBaseActivity{

    private WebView web_service;
    String load="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_html);


        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        load=getIntent().getStringExtra("load");
        web_service=findViewById(R.id.web_service);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        web_service.loadUrl(load);
        //覆盖WebView默认通过第三方或者是系统浏览器打开网页的行为，使得网页可以在我们自带的WebView中打开
        web_service.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在自带的WebView控件中打开链接
                view.loadUrl(url);
                // Returning true marks the navigation as handled here, because the loadUrl call
                // above already opens it in this same view.
                return true;
            }
        });

        //支持Javascript
        web_service.getSettings().setJavaScriptEnabled(true);

        // 设置可以支持缩放
        web_service.getSettings().setSupportZoom(true);

        //设置出现缩放工具
        web_service.getSettings().setBuiltInZoomControls(true);

        //简单的适应屏幕
        web_service.getSettings().setUseWideViewPort(true);

        // SINGLE_COLUMN, together with the wide viewport and overview mode, fits page content to
        // the screen width.
        web_service.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        web_service.getSettings().setLoadWithOverviewMode(true);


    }

}
