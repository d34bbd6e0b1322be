/*
 * Hosts the orders fragment in a bare AppCompatActivity and reads its pager pages, list rows and
 * started intents through the OrdersTest helpers. Personal order rows are found by the description
 * they show. Each row's state label and button label are compared with what that state should
 * offer, and each tap is followed by a check of the screen it starts and the extras it carries.
 * Enterprise repair rows are read by position, because the test expects exactly six in a fixed
 * order.
 */
package com.calmemex.ddgj.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.FabuPayActivity;
import com.calmemex.ddgj.activity.map.OrderMapDetailsActivity3;
import com.calmemex.ddgj.activity.order.OrderBnMapDetailsActivity;
import com.calmemex.ddgj.activity.order.OrderDetailsActivity;
import com.calmemex.ddgj.activity.order.PinjiaActivity;
import com.calmemex.ddgj.activity.order.PinjiaBnDetailsActivity;
import com.calmemex.ddgj.activity.order.PinjiaDetailsActivity;
import com.calmemex.ddgj.activity.order.QyBnPayActivity;
import com.calmemex.ddgj.activity.order.fragment.TrFragmentOrder2;

import org.junit.Test;

import java.util.Arrays;

/** The Orders tab lists the user's orders by kind and state, each row's button doing what its state offers. */
public class OrdersTabTest extends OrdersTest {

    /**
     * Set by openTab, which each test must call before using host or tab.
     */
    private AppCompatActivity host;
    private View tab;

    private void openTab() {
        host = open(AppCompatActivity.class);
        // commitNow attaches the fragment synchronously, so its views exist as soon as openTab
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrFragmentOrder2()).commitNow();
        // The root view gives a parent from which both the pagers and the title views can be found
        // by id.
        tab = host.findViewById(R.id.title_text).getRootView();
    }

    /**
     * Consumes the next started intent and fails unless it targets this screen; it returns the
     * intent for checks on its extras.
     */
    private Intent started(Class<?> screen) {
        Intent intent = nextStarted(host);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void personalOrdersConfirmRatePayTheRestAndListTheFinished() {
        openTab();
        Fragment all = page(tab, R.id.viewPager, 0);
        Fragment finished = page(tab, R.id.viewPager, 1);
        // Both pages load from the server; lower bounds are used so that rows beyond the listed
        // ones do not fail the wait.
        waitUntil(() -> count(all) >= 6 && count(finished) >= 3);
        // Each order, found by its description: the state shown and the button it offers.
        String[][] orders = {{"安装吊灯", "已评价", "查看评价"}, {"更换开关", "确认完成", "评价"}, {"总闸跳闸", "已完成", "确认完成"},
                {"卧室灯不亮", "补全付款", "去支付"}, {"漏电检查", "已出发", ""}, {"客厅插座没电", "未支付", "去支付"}};
        for (String[] order : orders) {
            // shown returns empty text for a hidden view, so an empty expected button means that
            // state offers no action.
            assertEquals(order[1], shown(row(all, R.id.text_3, order[0]), R.id.text_2));
            assertEquals(order[2], shown(row(all, R.id.text_3, order[0]), R.id.btn_1));
        }
        // Every row on the finished page must be in one of the three closed states; containsAll
        // also passes when the page uses fewer of them.
        assertTrue(Arrays.asList("已完成", "确认完成", "已评价").containsAll(column(finished, R.id.text_2)));

        // Confirming completion turns the same row's button into the rating action, and a second
        // tap opens the rating screen with the order's code, engineer id and type.
        tap(row(all, R.id.text_3, "总闸跳闸").findViewById(R.id.btn_1));
        waitForToast("已确认完成");
        waitUntil(() -> shown(row(all, R.id.text_3, "总闸跳闸"), R.id.btn_1).equals("评价"));
        tap(row(all, R.id.text_3, "总闸跳闸").findViewById(R.id.btn_1));
        Intent rate = started(PinjiaActivity.class);
        assertEquals("P2024060301", rate.getStringExtra("OrderCode"));
        assertEquals("7001", rate.getStringExtra("EId"));
        assertEquals("1", rate.getStringExtra("Type"));

        // Tapping the row body opens the map for an order that is underway and the details screen
        // for a rated one; the rated row's button opens the rating it received.
        tap(row(all, R.id.text_3, "漏电检查").findViewById(R.id.item_layout));
        assertEquals("P2024060102", started(OrderMapDetailsActivity3.class).getStringExtra("OrderCodeString"));
        tap(row(all, R.id.text_3, "安装吊灯").findViewById(R.id.item_layout));
        assertEquals("P2024060501", started(OrderDetailsActivity.class).getStringExtra("OrderCodeString"));
        tap(row(all, R.id.text_3, "安装吊灯").findViewById(R.id.btn_1));
        assertEquals("P2024060501", started(PinjiaDetailsActivity.class).getStringExtra("OrderCodeString"));

        // The supplementary payment pays the second order code for the patch charge.
        tap(row(all, R.id.text_3, "卧室灯不亮").findViewById(R.id.btn_1));
        // This start happens later than the tap, so it is waited for before being consumed.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent pay = started(FabuPayActivity.class);
        // The intent carries the order code with a B suffix and only the supplement of 30.0, not
        // the full fee.
        assertEquals("P2024060201B", pay.getStringExtra("orderNum"));
        assertEquals("30.0", pay.getStringExtra("money"));
    }

    @Test
    public void companyAndEnterpriseRepairOrdersOfferTheirStatesActions() {
        openTab();
        // The title opens a chooser where text_qiye switches to company orders and, later,
        // text_qiye_baoxiu switches to enterprise repairs, each with its own pager.
        click(host, R.id.title_text);
        click(host, R.id.text_qiye);
        Fragment company = page(tab, R.id.viewPager2, 0);
        waitUntil(() -> count(company) >= 2);
        assertEquals("确认完成", shown(row(company, R.id.text_3, "店铺线路检修"), R.id.btn_1));
        assertEquals("评价", shown(row(company, R.id.text_3, "更换配电箱"), R.id.btn_1));

        click(host, R.id.text_qiye_baoxiu);
        Fragment repairs = page(tab, R.id.viewPager3, 0);
        // Exactly six repair rows are expected, so the columns below can be compared in full and
        // rows can be addressed by index.
        waitUntil(() -> count(repairs) == 6);
        assertEquals(Arrays.asList("已评价", "确认完成", "完成", "未支付", "已出发", "待派单"), column(repairs, R.id.text_2));
        assertEquals(Arrays.asList("查看评价", "评价", "确认完成", "支付", "", ""), column(repairs, R.id.btn_1));
        // The undispatched row shows the waiting text in the engineer column.
        assertEquals(Arrays.asList("王师傅", "孙师傅", "王师傅", "孙师傅", "王师傅", "待派单"), column(repairs, R.id.text_5));

        // Row 3 is the unpaid order; its pay button passes the order number, amount and repair
        // kind on to the payment screen.
        tap(row(repairs, 3).findViewById(R.id.btn_1));
        Intent pay = started(QyBnPayActivity.class);
        assertEquals("E2024061201", pay.getStringExtra("orderNum"));
        assertEquals("180.00", pay.getStringExtra("money"));
        assertEquals("普修", pay.getStringExtra("dingdnaType"));
        tap(row(repairs, 4).findViewById(R.id.item_layout));
        assertEquals("E2024061101", started(OrderBnMapDetailsActivity.class).getStringExtra("OrderCodeString"));
        // Row 0 is already rated; viewing it passes the stored grade and tag to the details
        // screen.
        tap(row(repairs, 0).findViewById(R.id.btn_1));
        Intent rating = started(PinjiaBnDetailsActivity.class);
        assertEquals("3", rating.getStringExtra("Grade"));
        assertEquals("态度不好", rating.getStringExtra("EngineerAssessTag"));
    }
}
