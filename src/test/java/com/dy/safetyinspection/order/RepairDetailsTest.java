/*
 * Opens single repair orders from the Orders tab and checks how the detail screen handles each
 * state: which sections and buttons it hides, how choosing an item changes the total, and that a
 * submission finishes the screen with a success toast. The result is then read from the server
 * over HTTP, through the order's detail or the customer's list, so the checks see what was stored
 * rather than what the app shows.
 */
package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dy.safetyinspection.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RepairDetailsTest extends OrderTest {

    private static String price(RepairDetailsActivity a) {
        return text(a, R.id.allPriceText);
    }

    /**
     * Waits for the activity to finish and then checks the toast, so a screen closed for any other
     * reason fails the test.
     */
    private static void submitted(RepairDetailsActivity a, int button) {
        click(a, button);
        waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both readers go to the server directly, bypassing the app, and return the raw JSON text.
     */
    private static String detail(int order) throws Exception {
        return server("api/Mechanic/GetOrderDetail?OrdersId=" + order(order), "GET");
    }

    private static String list() throws Exception {
        return server("api/Mechanic/GetMaintainListByCustom?CustomerId=" + CUSTOMER, "GET");
    }

    @Test
    public void outOfScopeRepairIsChosenWithoutMaterials() throws Exception {
        RepairDetailsActivity a = openOrder(B3);
        // The total of 250 is the fault's price of 200 plus the materials' 50, as the next line
        // reads back.
        waitUntil(() -> "250".equals(price(a)));
        assertEquals("更换电缆接头 200 50", text(a, R.id.wentiText) + " " + text(a, R.id.priceText) + " " + text(a, R.id.cailiaoPrice));
        assertEquals("立即维修", text(a, R.id.order_btn));
        // Tapping this row drops the 50 for materials and leaves 200. The server then records
        // materials not provided but repair chosen.
        click(a, R.id.item_layout2);
        waitUntil(() -> "200".equals(price(a)));
        submitted(a, R.id.order_btn);
        assertTrue(detail(3).contains("\"IsMaterialProvide\":\"否\",\"IsRepair\":\"是\""));
    }

    @Test
    public void inScopeOrderIsConfirmed() throws Exception {
        RepairDetailsActivity a = openOrder(B4);
        // An in-scope order shows no problem section and no decline button, and its single action
        // reads as confirm.
        assertEquals(View.GONE, a.findViewById(R.id.problemLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noWeixiu_btn).getVisibility());
        assertEquals("确认", text(a, R.id.order_btn));
        submitted(a, R.id.order_btn);
        // With (?s), .* crosses line breaks. Because [^}]* cannot pass a closing brace, the
        // MaintainState must sit in the same JSON object as this order's Id.
        assertTrue(list().matches("(?s).*\"Id\":\"" + order(4) + "\"[^}]*\"MaintainState\":\"待维修\".*"));
    }

    @Test
    public void finishedRepairIsConfirmedAndItsPhotosOpenInThePager() throws Exception {
        RepairDetailsActivity a = openOrder(B5);
        waitUntil(() -> "100".equals(price(a)));
        assertEquals("接线完成，通电正常", text(a, R.id.repairRemark));
        View root = a.getWindow().getDecorView();
        // This order has no rows in yicihangRecycler and one start photo. Tapping the first end
        // photo opens the pager with that photo's relative path.
        assertEquals(0, count(root, R.id.yicihangRecycler));
        assertEquals(1, count(root, R.id.start_img_recycler));
        tap(row(root, R.id.end_img_recycler, 0, R.id.item_img));
        Intent pager = nextStarted(a);
        assertEquals(ImagePagerActivity.class, classOf(pager));
        assertEquals("upload/photo/repair.png", pager.getStringExtra("wangluopath"));
        submitted(a, R.id.order_btn);
        assertTrue(list().matches("(?s).*\"Id\":\"" + order(5) + "\"[^}]*\"MaintainState\":\"运维完成\".*"));
    }

    @Test
    public void waitingAndUnassignedOrdersOnlyShowTheirState() {
        // B2 loads its total of 230 but shows neither action button. B1 also hides its repair and
        // payment sections, and neither screen finishes because nothing is submitted.
        RepairDetailsActivity a = openOrder(B2);
        waitUntil(() -> "230".equals(price(a)));
        assertEquals(View.GONE, a.findViewById(R.id.order_btn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noWeixiu_btn).getVisibility());
        RepairDetailsActivity b = openOrder(B1);
        assertEquals(View.GONE, b.findViewById(R.id.repair_layout).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.bottom_pay_layout).getVisibility());
        assertFalse(b.isFinishing());
    }
}
