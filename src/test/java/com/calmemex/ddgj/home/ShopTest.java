/*
 * Checks the shop's two-column category screen against server data. The left list holds two
 * categories, and the right list holds two items for the first category, with its name on top.
 * Tapping the second category leaves one item, and tapping that item only gives a coming-soon
 * toast.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.shop.ShopActivity;

import org.junit.Test;

public class ShopTest extends HomeAreaTest {

    /** The categories on the left; a category's items on the right; an item is not on sale yet. */
    @Test
    public void categoriesAndTheirItems() {
        ShopActivity a = start(ShopActivity.class, new Intent());
        RecyclerView left = a.findViewById(R.id.rv_classify_lift);
        RecyclerView right = a.findViewById(R.id.rv_classify_right);
        // Both lists fill in later, so the test waits for the counts rather than asserting at
        // once.
        waitUntil(() -> count(left) == 2 && count(right) == 2);
        assertEquals("单键开关", ((TextView) row(right, 0).findViewById(R.id.tv_mall_type_name_right)).getText().toString());
        assertEquals("智能开关", text(a, R.id.right_toptext));
        row(left, 1).findViewById(R.id.tv_mall_type_name_lift).performClick();
        waitUntil(() -> count(right) == 1);
        assertEquals("安防监控", text(a, R.id.right_toptext));
        row(right, 0).findViewById(R.id.ll_mall_type_right).performClick();
        waitForToast("商品即将上架");
    }
}
