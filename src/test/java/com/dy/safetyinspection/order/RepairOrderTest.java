/*
 * Exercises the repair page of the Orders tab, each test starting from a freshly opened page that
 * lists all eight orders. The state tabs each load a new list with the server's rows.
 * Pull-to-refresh picks up a change made on the server behind the app's back. A row starts the
 * detail screen carrying its order.
 */
package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.order.beans.GetMaintainListByCustomBeans;

import org.junit.Before;
import org.junit.Test;

public class RepairOrderTest extends OrderTest {

    private MainActivityK main;
    private View root;

    /**
     * Runs before each test, so root always points at a repair page whose list already holds all
     * eight rows.
     */
    @Before
    public void open() {
        main = ordersTab();
        root = repairPage(main);
    }

    private void tab(int id, int rows) {
        tab(root, R.id.order_recycler_repair, id, rows);
    }

    @Test
    public void stateTabsAndPullToRefreshShowWhatTheServerHolds() throws Exception {
        // The three state tabs split the eight orders as 4 + 2 + 2 = 8.
        tab(R.id.order_state_no, 4);
        tab(R.id.order_state_ok, 2);
        tab(R.id.order_state_ing, 2);
        assertEquals("待维修", ((TextView) row(root, R.id.order_recycler_repair, 0, R.id.itemStateText)).getText().toString());
        // Submitting B5 on the server directly moves it out of the in-progress tab, from two rows
        // to one. Only a refresh can show that change, since the app itself did nothing.
        server("api/Mechanic/UserRepairSubmit?Id=" + order(5), "POST");
        SwipeRefreshLayout swipe = root.findViewById(R.id.order_swipeRefresh_repair);
        pull(swipe);
        // Waits for both the single row and the spinner to stop, so the refresh has fully ended
        // before the next tab is tapped.
        waitUntil(() -> count(root, R.id.order_recycler_repair) == 1 && !swipe.isRefreshing());
        tab(R.id.order_state_all, 8);
    }

    @Test
    public void aRowOpensTheOrderDetail() {
        tap(row(root, R.id.order_recycler_repair, B1, R.id.item_layout));
        Intent i = nextStarted(main);
        assertEquals(RepairDetailsActivity.class, classOf(i));
        // The row passes the list bean itself under the data extra, and its Id must be that of
        // order B1.
        assertEquals(order(1), ((GetMaintainListByCustomBeans.ResponseDTO) i.getSerializableExtra("data")).getId());
    }
}
