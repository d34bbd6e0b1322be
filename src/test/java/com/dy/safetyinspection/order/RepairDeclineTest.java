/*
 * Drives two repair-order actions on the app against the server. The first declines order B3 from
 * its detail screen and then finds it on the finished tab. The second confirms order B4 after the
 * server has already taken a choice for it, so the app must show the server's refusal and keep the
 * screen open.
 */
package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Declining and refused submissions; a class of its own since they change orders B3 and B4. */
public class RepairDeclineTest extends OrderTest {

    @Test
    public void declinedOrderIsListedAsFinishedWithoutRepair() {
        // The detail is opened from this repair page's root rather than through openOrder, so the
        // same root can show the finished tab after the decline.
        MainActivityK main = ordersTab();
        View root = repairPage(main);
        tap(row(root, R.id.order_recycler_repair, B3, R.id.item_layout));
        RepairDetailsActivity a = Robolectric.buildActivity(RepairDetailsActivity.class, nextStarted(main)).setup().get();
        // Waits for the total to show before declining; a total of 250 is the sign the order's
        // detail has loaded.
        waitUntil(() -> "250".equals(text(a, R.id.allPriceText)));
        click(a, R.id.noWeixiu_btn);
        waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The finished tab now holds three rows. The declined order is at the top, labelled as
        // finished without repair.
        tab(root, R.id.order_recycler_repair, R.id.order_state_ok, 3);
        assertEquals("完成-不维修", ((TextView) row(root, R.id.order_recycler_repair, 0, R.id.itemStateText)).getText().toString());
    }

    @Test
    public void refusalShowsTheServerMessageAndKeepsTheScreen() throws Exception {
        RepairDetailsActivity a = openOrder(B4);
        // Posts the user's choice for B4 straight to the server first, so the app's own confirm
        // then meets an order whose state no longer allows confirming.
        server("api/Mechanic/UserchoiceRepair?Id=" + order(4), "POST");
        click(a, R.id.order_btn);
        waitForToast("当前订单状态不能确认");
        // Unlike a successful submit, the refusal must not finish the detail screen.
        assertFalse(a.isFinishing());
    }
}
