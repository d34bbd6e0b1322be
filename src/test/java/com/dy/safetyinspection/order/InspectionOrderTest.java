package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;

import org.junit.Test;

public class InspectionOrderTest extends OrderTest {

    @Test
    public void tabsListThePlansOfTheirState() {
        MainActivityK main = ordersTab();
        View root = page(main, InspectionOrderFragment.class).requireView();
        waitUntil(() -> count(root, R.id.order_recycler) == 7);
        tap(root.findViewById(R.id.order_state_no));
        waitUntil(() -> count(root, R.id.order_recycler) == 1);
    }
}
