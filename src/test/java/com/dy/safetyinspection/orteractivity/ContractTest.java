/*
 * Checks the contract screens against the server's two contracts. The list starts from the home
 * tab's entry and from the My tab, and its rows show name, period and state. A row opens the
 * detail with the contract's id, and the detail loads company, photos and payments. Tapping a
 * photo opens an enlarged view, and the back key or a tap on that view closes it; back only
 * finishes the screen once that view is gone.
 */
package com.dy.safetyinspection.orteractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.home.TabTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContractTest extends TabTest {

    private static final String CONTRACT = "c1000000-0000-4000-8000-000000000001";

    /**
     * Builds the detail from any Intent carrying the id and returns once at least one payment row
     * exists, so callers check loaded data.
     */
    private static ContractDetailsActivity details(Intent intent) {
        ContractDetailsActivity d = Robolectric.buildActivity(ContractDetailsActivity.class, intent).setup().get();
        waitUntil(() -> count(d, R.id.pay_recycler) > 0);
        return d;
    }

    @Test
    public void contractsOpenFromBothTabsWithTheirDetailPhotosAndPayments() {
        MainActivityK main = main();
        // This click only checks which screen the home entry starts; the list that is actually
        // followed is the one opened from the My tab.
        click(main, R.id.contract_layout);
        assertEquals(ContractActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.r3);
        // The My tab's entry lives in that fragment's view, so it is found there and tapped
        // directly rather than clicked through the activity.
        tap(main.getMyFragment().requireView().findViewById(R.id.contract_layout));
        ContractActivity list = follow(main, ContractActivity.class);
        waitUntil(() -> count(list, R.id.contract_recycler) == 2);
        View first = rows(list, R.id.contract_recycler).getChildAt(0);
        assertEquals("2024年度电力运维合同", text(first, com.calmemex.ddgj.R.id.name));
        assertEquals("2024-01-01 00:00:00 - 2024-12-31", text(first, R.id.time));
        assertEquals("执行中", text(first, R.id.state));

        tap(first.findViewById(R.id.item_layout));
        Intent intent = nextStarted(list);
        assertEquals(CONTRACT, intent.getStringExtra("id"));
        ContractDetailsActivity d = details(intent);
        assertEquals("星河电子厂", text(d, R.id.company_name));
        assertEquals("2024-01-01 00:00:00 - 2024-12-31", text(d, R.id.content_time));
        assertEquals(View.VISIBLE, d.findViewById(R.id.fangleiLayout).getVisibility());
        assertEquals("是", text(d, R.id.content_fanglei));
        assertEquals(2, count(d, R.id.imagerecycler));
        // The pay list is laid out through rows() first so its children are bound; child 1 is the
        // second payment.
        assertEquals("支付金额 : 9000", text(rows(d, R.id.pay_recycler).getChildAt(1), R.id.price));
        tap(rows(d, R.id.imagerecycler).getChildAt(0).findViewById(R.id.item_img));
        assertEquals(View.VISIBLE, d.findViewById(R.id.biglayout).getVisibility());
        // The key event passed is null. While the enlarged photo is open, back only hides it and
        // keeps the activity.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, d.findViewById(R.id.biglayout).getVisibility());
        assertFalse(d.isFinishing());
    }

    @Test
    public void afterTappingAwayThePhotoBackLeaves() {
        ContractDetailsActivity d = details(new Intent().putExtra("id", CONTRACT));
        tap(rows(d, R.id.imagerecycler).getChildAt(0).findViewById(R.id.item_img));
        // Tapping the enlarged view hides it, so the next back has nothing to close and finishes
        // the activity.
        click(d, R.id.bigview);
        assertEquals(View.GONE, d.findViewById(R.id.biglayout).getVisibility());
        d.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(d.isFinishing());
    }
}
