/*
 * Checks the news screens. The list of types becomes tabs, each listing its items. An article's
 * HTML is rewritten before it goes into a WebView. A banner page loads the address given in its
 * intent. WebView content is read through Robolectric's shadow, which records the last
 * loadDataWithBaseURL call and the last loaded URL, so nothing has to render.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.HomeHtmlActivity;
import com.calmemex.ddgj.activity.home.NewTypeActivity;
import com.calmemex.ddgj.activity.home.XinwenDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class NewsTest extends HomeAreaTest {

    /** The types become tabs; each tab lists its news, newest first; an item opens its details. */
    @Test
    public void newsTypesAsTabs() {
        NewTypeActivity a = start(NewTypeActivity.class, new Intent());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        RecyclerView list = a.findViewById(R.id.rv_service);
        // Four items means the first tab's news has arrived; the tab count is checked only after
        // that.
        waitUntil(() -> count(list) == 4);
        assertEquals(2, tabs.getTabCount());
        assertEquals("夏季空调保养", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        // The time is shown as a plain year-month-day string.
        assertEquals("2024-05-07", ((TextView) row(list, 0).findViewById(R.id.time)).getText().toString());
        tabs.getTabAt(1).select();
        // Selecting the second tab replaces the list, and the wait on one item tells the new list
        // from the four before it.
        waitUntil(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.item_layout).performClick();
        Intent next = nextStarted(a);
        assertEquals(XinwenDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("id"));
    }

    /** The article's HTML is cleaned: scripts dropped, embed turned into a full-width iframe, images full width. */
    @Test
    public void articleIsCleanedAndCounted() {
        XinwenDetailsActivity a = start(XinwenDetailsActivity.class, new Intent().putExtra("id", "11"));
        // The title text signals that the article has been loaded and its HTML handed to the
        // WebView.
        waitUntil(() -> text(a, R.id.title).equals("智能家居走进社区"));
        // The read count is shown after the 阅读 prefix and a space.
        assertEquals("阅读 13", text(a, R.id.zixun_num));
        String html = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertFalse(html.contains("<script"));
        assertFalse(html.contains("<embed"));
        assertTrue(html.contains("<iframe") && html.contains("src=\"https://example.com/v/11.swf\"") && html.contains("width=\"100%\""));
        assertTrue(html.contains("<img src=\"https://example.com/i/11.png\" width=\"100%\">"));
    }

    @Test
    public void bannerPageIsLoaded() {
        HomeHtmlActivity a = start(HomeHtmlActivity.class, new Intent().putExtra("load", "https://example.com/activity/1"));
        assertEquals("https://example.com/activity/1", shadowOf((WebView) a.findViewById(R.id.web_service)).getLastLoadedUrl());
    }
}
