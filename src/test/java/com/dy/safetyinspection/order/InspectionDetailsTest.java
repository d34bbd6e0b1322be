/*
 * Checks the plan detail screen for three plans. For the pending plan A3, the devices are split
 * into three lists and the counters read 8 items with 4 errors and 4 devices with 2 errors.
 * Ticking one repair item prices it at 120.0, and confirming moves the plan to the awaiting-repair
 * state on the server. For A4, a finished repair is confirmed at 150.0 and the plan moves to the
 * completed state. For A6, which has no error devices, the error panel is refused.
 */
package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dy.safetyinspection.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InspectionDetailsTest extends OrderTest {

    @Test
    public void pendingPlanSortsItsDevicesAndConfirmsTheTickedRepairs() throws Exception {
        InspectionDetailsActivity a = openPlan(A3);
        loaded(a);
        View root = a.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.inspection_details_recycler_yichang));
        assertEquals(1, count(root, R.id.inspection_details_recycler_ok));
        assertEquals(1, count(root, R.id.inspection_details_recycler_shaohou));
        // Two further sections stay hidden for this plan.
        assertEquals(View.GONE, a.findViewById(R.id.buxiufu_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.weixunjian_layout).getVisibility());
        assertEquals("8 4 4 2", text(a, R.id.xiangAll) + " " + text(a, R.id.xiangError) + " "
                + text(a, R.id.deviceAll) + " " + text(a, R.id.deviceError));
        // Tapping the item counter opens the error panel listing the 2 error devices.
        click(a, R.id.xiangNumberLayout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorDeviceLayout).getVisibility());
        assertEquals(2, count(root, R.id.errorDeviceRecycler));
        click(a, R.id.YiweixiuNumberLayout);
        // No repairs are done yet, so the repaired counter only shows a toast.
        assertEquals("暂无修复项", ShadowToast.getTextOfLatestToast());

        // With nothing ticked, pay opens a popup instead of confirming, and closing the popup
        // returns to the lists.
        click(a, R.id.pay_btn);
        assertTrue(popup().isShowing());
        tap(popup().getContentView().findViewById(R.id.close_btn));
        assertFalse(popup().isShowing());
        View device = rows(root, R.id.inspection_details_recycler_yichang).getChildAt(0);
        // Ticking the first repair item of the first error device adds its price, giving a total
        // of 120.0.
        tap(row(device, R.id.item_recycler, 0, R.id.item_layout));
        assertEquals("120.0", text(a, R.id.all_price));
        click(a, R.id.pay_btn);
        waitUntil(a::isFinishing);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // server queries the stub backend directly, and A3's id must now be listed under the
        // awaiting-repair state.
        String plans = server("api/Customer/GetPlanRecordList?CustomerId=" + CUSTOMER + "&state=待维修", "GET");
        assertTrue(plans.contains(plan(3)));
        String items = server("api/Mechanic/GetPlanEquipmentInfoList?planRecordId=" + plan(3), "GET");
        // The regex ties one device record id to its PlanState inside the same JSON object,
        // because [^}]* cannot cross into the next object.
        assertTrue(items.matches("(?s).*f0000000-0000-4000-8000-000000000311\"[^}]*\"PlanState\":\"待维修\".*"));
    }

    @Test
    public void finishedRepairIsConfirmed() throws Exception {
        InspectionDetailsActivity a = openPlan(A4);
        loaded(a);
        // The price of the finished repair is shown without any item being ticked.
        assertEquals("150.0", text(a, R.id.all_price));
        click(a, R.id.pay_btn);
        waitUntil(a::isFinishing);
        String plans = server("api/Customer/GetPlanRecordList?CustomerId=" + CUSTOMER + "&state=巡检完成", "GET");
        assertTrue(plans.contains(plan(4)));
    }

    @Test
    public void planWithoutErrorsSaysSoOnTheErrorPanel() {
        InspectionDetailsActivity a = openPlan(A6);
        loaded(a);
        click(a, R.id.deviceNumberLayout);
        // A plan without error devices answers the device counter with a toast and leaves the
        // panel closed.
        waitForToast("暂无异常设备");
        assertEquals(View.GONE, a.findViewById(R.id.errorDeviceLayout).getVisibility());
    }
}
