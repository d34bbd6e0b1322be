/*
 * Loads one news item by the "id" intent extra and shows its title (in both the header and the
 * body), read count, creation time and HTML content. The content is first cleaned with a jsoup
 * allowlist. Each embed is then replaced with a full-width iframe, and every image is set to full
 * width before the page goes to the WebView.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.fragment.beans.XinwenDetailsBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class XinwenDetailsActivity extends BaseActivity {
    WebView webView;
    String id = "";
    TextView title, zixun_num, time,title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinwen_details);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name = findViewById(R.id.title_name);
        webView = findViewById(R.id.webView);
        // Read here, before initData builds the request URL, which appends this value as is.
        id = getIntent().getStringExtra("id");
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);//关闭缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        title = findViewById(R.id.title);
        zixun_num = findViewById(R.id.zixun_num);
        time = findViewById(R.id.time);
    }

    private void initData() {
        showLoading();
        // Request code 1 is matched in showSuccess. The loading indicator shown here is hidden on
        // both success and error.
        HttpGet(NetUtil.GetNewById() + "?id=" + id, 1);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        hideLoading();
        if (requestCode == 1) {
            // When the response field is absent, nothing on screen changes except that the loader
            // is hidden.
            XinwenDetailsBeans beans = JSON.parseObject(result, XinwenDetailsBeans.class);
            if (beans != null && beans.getResponse() != null) {
                title_name.setText(""+beans.getResponse().getTitle());
                setWebViewContent(beans.getResponse().getContent());
                title.setText("" + beans.getResponse().getTitle());
                zixun_num.setText("阅读 " + beans.getResponse().getReadCount());
                time.setText("" + beans.getResponse().getCreateTime());
            }
        }
    }

    /**
     * Extends jsoup's relaxed allowlist with embed, iframe, span, font and hr and their sizing
     * attributes. An img src may use http, https or data, while embed and iframe src may use only
     * http or https.
     */
    private static Safelist contentWhitelist() {
        return Safelist.relaxed()
                .addTags("embed", "iframe", "span", "font", "hr")
                .addAttributes(":all", "style", "class", "align")
                .addAttributes("embed", "src", "width", "height", "type", "quality")
                .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen")
                .addAttributes("font", "color", "size", "face")
                .addProtocols("img", "src", "http", "https", "data")
                .addProtocols("embed", "src", "http", "https")
                .addProtocols("iframe", "src", "http", "https")
                .preserveRelativeLinks(true);
    }

    private void setWebViewContent(String str) {
        // Cleaning runs first and its output is parsed again, so the iframe attributes added
        // below, such as allowscriptaccess and type, are not checked against the allowlist.
        Document doc = Jsoup.parseBodyFragment(Jsoup.clean(str, "", contentWhitelist()));
        Elements e = doc.select("embed");

        // 将 embed 替换为 iframe 并铺满宽度
        for (Element element : e) {
            String link = element.attr("src");
            String str_ = "<iframe quality=\"high\" align=\"middle\" allowscriptaccess=\"always\" type=\"application/x-shockwave-flash\" /></iframe>";
            // The iframe is inserted directly after the embed, so nextElementSibling returns it.
            // The embed's src is copied across before the embed is removed.
            element.after(str_);
            Element iframe = element.nextElementSibling();
            iframe.attr("src", link);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            @SuppressWarnings("deprecation")
            int displayWidth = wm.getDefaultDisplay().getWidth();
            iframe.attr("width", "100%");
            element.remove();
        }
        Elements d = doc.select("img");
        for (Element element : d) {
            // Every image, including any that carried its own width, is stretched to the full page
            // width.
            element.attr("width", "100%");
        }
        String html = doc.toString();
        // With a null base URL the page loads as about:blank, so relative links in the content
        // have no server to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
