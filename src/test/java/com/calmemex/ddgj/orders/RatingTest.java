/*
 * Submits ratings through the personal and enterprise rating screens and reads them back through
 * the details screen and the user's rating list. Stars and the satisfaction choice are checked by
 * the drawable each view's background was created from, and tags are checked by their position in
 * the pl_suggest group. Results that depend on the server are awaited with waitForToast or
 * waitUntil.
 */
package com.calmemex.ddgj.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.MyPinjiaListActivity;
import com.calmemex.ddgj.activity.order.PinjiaActivity;
import com.calmemex.ddgj.activity.order.PinjiaBnActivity;
import com.calmemex.ddgj.activity.order.PinjiaDetailsActivity;

import org.junit.Test;

/** Rating an order with stars and tags, stored by the server, read back, and the user's ratings. */
public class RatingTest extends OrdersTest {

    /**
     * Returns the resource id the view's background drawable was created from, so a star's or
     * button's selected state can be read from which image it shows.
     */
    private static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void tapTag(Activity a, int i) {
        // Tags are the children of pl_suggest and are picked by index.
        tap(((ViewGroup) a.findViewById(R.id.pl_suggest)).getChildAt(i));
    }

    @Test
    public void aPersonalRatingIsStoredAndReadBack() {
        PinjiaActivity rate = open(PinjiaActivity.class, "EId", "7003", "Type", "1", "OrderCode", "P2024060401");
        // view3 sets the star count and is_bumanyi the satisfaction choice; the two tags picked, 1
        // and 5, are read back below as the only two tags, in that order.
        click(rate, R.id.view3);
        click(rate, R.id.is_bumanyi);
        tapTag(rate, 1);
        tapTag(rate, 5);
        ((EditText) rate.findViewById(R.id.content_edittext)).setText("来得有点晚");
        click(rate, R.id.tijiao_btn);
        waitForToast("评价成功");
        assertTrue(rate.isFinishing());

        PinjiaDetailsActivity read = open(PinjiaDetailsActivity.class, "OrderCodeString", "P2024060401", "OrderTypeString", "1");
        waitUntil(() -> text(read, R.id.content_edittext).equals("来得有点晚"));
        assertEquals("技工师傅很棒", text(read, R.id.enginner_edittext));
        // Different backgrounds on view3 and view4 show that the stored star count ends at view3.
        assertEquals(R.drawable.gx806v2, background(read, R.id.view3));
        assertEquals(R.drawable.gx806v3, background(read, R.id.view4));
        assertEquals(R.drawable.gx825v12, background(read, R.id.is_bumanyi));
        ViewGroup tags = read.findViewById(R.id.pl_suggest);
        assertEquals(2, tags.getChildCount());
        assertEquals("态度不好", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("其他", ((TextView) tags.getChildAt(1)).getText().toString());
    }

    @Test
    public void anOrderIsRatedOnlyOnce() {
        // This order already shows as rated in the orders list, so a second submission is refused
        // and the screen stays open.
        PinjiaActivity rate = open(PinjiaActivity.class, "EId", "7001", "Type", "1", "OrderCode", "P2024060501");
        click(rate, R.id.tijiao_btn);
        waitForToast("该订单不能评价");
        assertFalse(rate.isFinishing());
    }

    @Test
    public void anEnterpriseRatingJoinsTheUsersEnterpriseRatings() {
        MyPinjiaListActivity list = open(MyPinjiaListActivity.class);
        // The list starts on personal ratings; text_qiye switches it to enterprise ratings, which
        // number one before the new rating and two after it.
        waitUntil(() -> count(list, R.id.recycler) > 0);
        click(list, R.id.text_qiye);
        waitUntil(() -> count(list, R.id.recycler) == 1);
        PinjiaBnActivity rate = open(PinjiaBnActivity.class, "EId", "7003", "Type", "1", "OrderCode", "E2024061401");
        click(rate, R.id.tijiao_btn);
        waitForToast("评价成功");
        // Clicking the enterprise tab again reloads the list, which picks up the new rating.
        click(list, R.id.text_qiye);
        waitUntil(() -> count(list, R.id.recycler) == 2);
    }

    @Test
    public void aTabWithoutRatingsShowsNoneOfTheOtherTabs() {
        // A second user with one personal rating and no enterprise ones; the enterprise tab must
        // end empty rather than keep showing the personal row.
        signIn("102", "13900000002");
        MyPinjiaListActivity list = open(MyPinjiaListActivity.class);
        waitUntil(() -> count(list, R.id.recycler) == 1);
        click(list, R.id.text_qiye);
        waitUntil(() -> count(list, R.id.recycler) == 0);
    }
}
