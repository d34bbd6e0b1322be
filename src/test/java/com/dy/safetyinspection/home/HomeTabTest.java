/*
 * Checks the Home tab of the main screen. The banner and news lists first show embedded data, then
 * the server's data replaces it, and the marquee shows the first unread notice. RxJava's io
 * scheduler is replaced by a TestScheduler, so requests run only when its actions are triggered;
 * this lets a test see the screen before any reply. The handler is reset after each test. One test
 * destroys the screen before triggering the requests, to check that late replies are dropped.
 * Another test opens a news item's page.
 */
package com.dy.safetyinspection.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.my.FuwuXieyiActivity;
import com.dy.safetyinspection.my.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class HomeTabTest extends TabTest {

    @After
    public void resetRx() {
        // Restores the default schedulers so the TestScheduler handler does not leak into later
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void listsShowTheEmbeddedDataThenTheServersAndTheFirstUnreadNotice() {
        // Requests wait on this scheduler, so what shows before the replies can be seen.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        MainActivityK main = main();
        HomeFragment home = main.getHomeFragment();
        // No request has run yet, so the screen shows 3 embedded banners and 5 embedded news rows.
        assertEquals(3, home.getBannerList().size());
        assertEquals(5, count(main, R.id.homeNewsRecyc));

        // Releases the queued requests. The replies still arrive asynchronously, hence the wait
        // below for 2 banners, 3 news rows and the marquee text.
        io.triggerActions();
        waitUntil(() -> home.getBannerList().size() == 2 && count(main, R.id.homeNewsRecyc) == 3
                && text(main, R.id.tvMarqueeOne).startsWith("巡检"));
        // The banner path from the server is prefixed with http, the configured host and port
        // 6015.
        assertEquals("http://" + System.getProperty("safety.host") + ":6015/upload/banner/b1.png", home.getBannerList().get(0));
        assertEquals("巡检报告已生成  您2024年3月的巡检报告已推送，请查看。", text(main, R.id.tvMarqueeOne));
        // Binds the rows so that the first row's title and time views exist to be read.
        rows(main, R.id.homeNewsRecyc);
        assertEquals("夏季用电高峰前的配电房检查要点", text(main, R.id.title));
        assertEquals("2024-05-20", text(main, R.id.time));

        // The device shortcut switches to the Orders tab instead of starting a new screen.
        click(main, R.id.device_layout);
        assertTrue(main.getOrderFragment().isVisible());
    }

    @Test
    public void closingTheMainScreenBeforeTheListsArriveLeavesThemUnused() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        loggedIn();
        ActivityController<MainActivityK> c = Robolectric.buildActivity(MainActivityK.class).setup();
        HomeFragment home = c.get().getHomeFragment();
        c.pause().stop().destroy();
        io.triggerActions();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // Still the 3 embedded banners: replies triggered after the screen is destroyed must not
        // update the fragment.
        assertEquals(3, home.getBannerList().size());
    }

    @Test
    public void aNewsRowOpensThatItemsPage() {
        MainActivityK main = main();
        waitUntil(() -> count(main, R.id.homeNewsRecyc) == 3);
        // The second row (index 1) is tapped, so the page's title and the news URL carrying that
        // item's id are checked.
        tap(rows(main, R.id.homeNewsRecyc).getChildAt(1).findViewById(R.id.item_layout));
        FuwuXieyiActivity page = follow(main, FuwuXieyiActivity.class);
        assertEquals("电容补偿柜的日常维护", text(page, R.id.tvTitle));
        assertEquals("http://news.example:6015/news/5e000000-0000-4000-8000-000000000002", web(page, R.id.webView).getLastLoadedUrl());
    }
}
