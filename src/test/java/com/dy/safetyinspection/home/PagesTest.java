/*
 * Checks the static pages and a news page. The user agreement is loaded into a WebView as inline
 * HTML. The privacy policy is loaded from the configured host on port 5050. A news body is shown
 * with its image addresses rewritten to the configured server. Each screen is built either from
 * the intent its caller started or from a hand-made intent carrying a title, a time and an HTML
 * body.
 */
package com.dy.safetyinspection.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dy.safetyinspection.R;
import com.dy.safetyinspection.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends TabTest {

    @Test
    public void theAgreementAndThePrivacyPolicyShowTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.xieyi_text);
        YonghuXieyiActivity agreement = follow(login, YonghuXieyiActivity.class);
        // The agreement's WebView id comes from the com.calmemex.ddgj R class, not the app's own
        // R.
        assertTrue(web(agreement, com.calmemex.ddgj.R.id.webView).getLastLoadDataWithBaseURL().data.contains("安检通用户协议"));
        click(login, R.id.xieyi_text2);
        XieyiActivity privacy = follow(login, XieyiActivity.class);
        assertEquals("http://" + System.getProperty("safety.host") + ":5050/PrivacyXY.html", web(privacy, R.id.webView1).getLastLoadedUrl());
    }

    @Test
    public void aNewsBodyIsShownWithItsImagesOnTheServer() {
        Intent intent = new Intent().putExtra("titleString", "安全用电小常识").putExtra("timeString", "2024-03-02")
                .putExtra("webString", "<p>切勿私自拆装</p><img src=\"https://localhost:44370/upload/news/n3.png\">");
        XinwenDetailsActivity news = Robolectric.buildActivity(XinwenDetailsActivity.class, intent).setup().get();
        assertEquals("安全用电小常识", text(news, R.id.title));
        String page = web(news, com.calmemex.ddgj.R.id.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("切勿私自拆装") && page.contains("src=\"http://" + System.getProperty("safety.host") + ":6015//upload/news/n3.png\""));
    }
}
