/*
 * Shows a news detail screen from data in the launching intent. onCreate sets the layout and
 * status bar, then initView reads the title, time and HTML body extras and fills the header text
 * views. setWebViewContent then rewrites, sanitizes and reshapes the HTML and loads it into the
 * WebView. Nothing is fetched here; everything shown comes from the intent.
 */
package com.dy.safetyinspection.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn.ixtero.base.NetStaticString;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.base.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class XinwenDetailsActivity extends BaseActivity {


    TextView title_name;
    WebView webView;

    String id = "";
    String titleString = "";
    String timeString = "";
    String webString = "";

    TextView title, zixun_num, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xinwen_details);

        setStatusBarBackground(this, R.color.white);

        initView();
    }

    private void initView() {

        findViewById(com.calmemex.ddgj.R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_name = findViewById(R.id.title_name);
        webView = findViewById(com.calmemex.ddgj.R.id.webView);
        // getStringExtra returns null for a missing key. The title and time are then shown as the
        // text "null" because of the + "" below, but webString must be present, since replace is
        // called on it directly.
        titleString = getIntent().getStringExtra("titleString");
        timeString = getIntent().getStringExtra("timeString");
        webString = getIntent().getStringExtra("webString");
        id = getIntent().getStringExtra("id");

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);         //这行代码让webView支持DOMStorage接口


        title = findViewById(R.id.title);
        zixun_num = findViewById(R.id.zixun_num);
        time = findViewById(R.id.time);

        title.setText(titleString + "");
        time.setText(timeString + "");
        // Every occurrence of the localhost origin in the body is replaced by the address
        // NetStaticString.local yields, before sanitizing, so those resource URLs become absolute.
        String str = webString.replace("https://localhost:44370", NetStaticString.local("http://203.0.113.10:6015/"));

        setWebViewContent(str);
    }

    private void setWebViewContent(String s) {
        // Starts from jsoup's relaxed list and also keeps embed and iframe with src, width and
        // height, allowing only http and https in src, plus style on every tag. Anything else is
        // stripped by clean.
        Safelist safelist = Safelist.relaxed()
                .addTags("embed", "iframe")
                .addAttributes("embed", "src", "width", "height")
                .addAttributes("iframe", "src", "width", "height")
                .addProtocols("embed", "src", "http", "https")
                .addProtocols("iframe", "src", "http", "https")
                .addAttributes(":all", "style");
        // clean returns only body HTML, so it is reparsed as a body fragment to get a Document
        // that select and toString can work on.
        Document doc = Jsoup.parseBodyFragment(Jsoup.clean(s, safelist)); // 解析HTML字符串返回一个Document实现

        Elements embeds = doc.select("embed");

        for (Element embed : embeds) {
            String src = embed.attr("src");
            // The new iframe is inserted directly after the embed, which is why nextElementSibling
            // below returns it; the embed's src is then copied onto it and the embed is removed.
            embed.after("<iframe quality=\"high\" align=\"middle\" " +
                    "allowscriptaccess=\"always\" type=\"application/x-shockwave-flash\" /></iframe>");
            // 取刚插入到 embed 后面的 iframe
            Element iframe = embed.nextElementSibling();
            iframe.attr("src", src);
            iframe.attr("width", "100%");
            iframe.attr("height", "100%");
            embed.remove();
        }
        Elements elements = doc.select("img");

        for (Element ele : elements) {
            // Every image is forced to full width and a 200px height, overriding any size the
            // source HTML gave.
            ele.attr("width", "100%");
            ele.attr("height", "200px");
        }

        String html = doc.toString();
        // With a null base URL the page loads as about:blank, so only absolute resource URLs can
        // resolve; this is why the origin was rewritten earlier.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void shareUrl() {


    }
}
