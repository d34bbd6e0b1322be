/*
 * Drives the home fragment inside a plain FragmentActivity and checks what each tap starts by
 * reading the next intent the host started. Each test sets the session before open, so the
 * fragment sees the login state and city when its view is created. banner lays out the Banner's
 * first child as a ViewPager at a fixed size so its pages exist and can be clicked. title and
 * started read the top title and the class of the next started activity.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.home.HomeHtmlActivity;
import com.calmemex.ddgj.activity.home.NewTypeActivity;
import com.calmemex.ddgj.activity.home.XinwenDetailsActivity;
import com.calmemex.ddgj.activity.home.fragment.TrFragmentHome;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.map.OrderMapDetailsActivity3;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShSbActivity5;
import com.calmemex.ddgj.activity.shop.ShopActivity;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePageTest extends HomeAreaTest {

    /**
     * Taps in the fragment start activities through this host, so started intents and results are
     * read and delivered through it.
     */
    private FragmentActivity host;
    private View home;

    /** The home page as BannerActivity's first tab holds it. */
    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrFragmentHome fragment = new TrFragmentHome();
        // commitNow attaches the fragment at once, so getView on the next line already returns its
        // view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        home = fragment.getView();
    }

    private ViewPager banner() {
        ViewPager pager = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        // Without a measure and layout the pager creates no page views, and getChildAt(0) would
        // find nothing to click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 480);
        return pager;
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.home_top_title)).getText().toString();
    }

    private String started() {
        return nextStarted(host).getComponent().getClassName();
    }

    /**
     * The area's banner opens its page; the news tabs with three items each; "more"; the order on its way opens
     * the order map; a shortcut for a logged-in user.
     */
    @Test
    public void bannerNewsOrderAndShortcuts() {
        session(UID).edit().putString("City", "历下区").putString("CityId", "219").commit();
        open();
        RecyclerView news = home.findViewById(R.id.xinwen_recycler);
        View order = home.findViewById(R.id.shouye_order_rukou);
        // Three asynchronous loads are awaited together: three news items, the banner's adapter
        // and the visible order entry.
        waitUntil(() -> count(news) == 3 && banner().getAdapter() != null && order.getVisibility() == View.VISIBLE);
        assertEquals("历下区", title());
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(2, banner().getAdapter().getCount());
        // The first banner page opens HomeHtmlActivity with the page address in the load extra.
        banner().getChildAt(0).performClick();
        Intent page = nextStarted(host);
        assertEquals(HomeHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/activity/1", page.getStringExtra("load"));
        row(news, 0).findViewById(R.id.item_layout).performClick();
        Intent item = nextStarted(host);
        assertEquals(XinwenDetailsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("14", item.getStringExtra("id"));
        home.findViewById(R.id.more_view).performClick();
        assertEquals(NewTypeActivity.class.getName(), started());
        // The order entry carries that order's code and type to the order map.
        order.performClick();
        Intent map = nextStarted(host);
        assertEquals(OrderMapDetailsActivity3.class.getName(), map.getComponent().getClassName());
        assertEquals("P2024060102", map.getStringExtra("OrderCodeString"));
        assertEquals("1", map.getStringExtra("OrderTypeString"));
        // With a logged-in session this shortcut opens the shop; guestIsSentToLogin shows the same
        // tap sending a guest to login.
        home.findViewById(R.id.layout_4).performClick();
        assertEquals(ShopActivity.class.getName(), started());
    }

    /** The district chosen in the picker becomes the page's city, is stored, and the banner shows its area's. */
    @Test
    public void chosenCitySetsTheArea() {
        SharedPreferences prefs = session(UID);
        open();
        home.findViewById(R.id.home_top_title_layout).performClick();
        Intent pick = nextStarted(host);
        assertEquals(SelectCitySSXActivity.class.getName(), pick.getComponent().getClassName());
        // Result code 1 is what the picker sets, as CityPickerTest checks.
        shadowOf(host).receiveResult(pick, 1, new Intent().putExtra("city", "市南区").putExtra("cityid", "221")
                .putExtra("cityCode", "370202").putExtra("cityShen", "山东省").putExtra("cityShi", "青岛市"));
        // Title and stored ids change as soon as the result arrives; only the banner reload for
        // the new area is waited for.
        assertEquals("市南区", title());
        assertEquals("221", prefs.getString("CityId", ""));
        assertEquals("青岛市", prefs.getString("CityShi", ""));
        waitUntil(() -> banner().getAdapter() != null && banner().getAdapter().getCount() == 1);
    }

    /** A guest's tap on a shortcut asks for login; a user with no state-5 order sees no order entry. */
    @Test
    public void guestIsSentToLogin() {
        // An empty userid stores isLogin as false, which makes this a guest session.
        session("");
        open();
        home.findViewById(R.id.layout_4).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals(View.GONE, home.findViewById(R.id.shouye_order_rukou).getVisibility());
    }

    /** The enterprise entry routes by the user's certification: a rejected one sees the rejection. */
    @Test
    public void enterpriseEntryFollowsCertification() {
        // User 102 is stored with a different phone, so the certification lookup runs for that
        // account.
        session("102").edit().putString("phone", "13900000002").commit();
        open();
        home.findViewById(R.id.layout_3).performClick();
        // The route depends on a lookup that finishes later, so the test waits until some activity
        // has been started.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(QyRzShSbActivity5.class.getName(), started());
    }
}
