/*
 * Opens the record of the first device of plan A1 the way a user does, by tapping its row in the
 * plan detail, and keeps the started intent so each test can build the form from it. The form
 * loads two item cards plus power and device tables. Tapping a card's photo opens a pager built
 * from the photo's relative server path. When the record id in the serialized extra is blanked,
 * the form refuses the device with a toast and finishes.
 */
package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dy.safetyinspection.R;
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The record of the first device of plan A1, opened from its row in the plan detail. */
public class DeviceFormTest extends OrderTest {

    private Intent intent;

    @Before
    public void openFromPlan() {
        InspectionDetailsActivity plan = openPlan(A1);
        loaded(plan);
        tap(row(plan.getWindow().getDecorView(), R.id.inspection_details_recycler_ok, 0, R.id.item_layout));
        intent = nextStarted(plan);
        // The row leads to the no-operation form and not to any other form type.
        assertEquals(DeviceFormNoOperationActivity.class, classOf(intent));
    }

    private static String cell(View root, int recycler, int id) {
        // Reads a text view in the first row (index 0) of the given recycler.
        return ((TextView) row(root, recycler, 0, id)).getText().toString();
    }

    @Test
    public void showsTheTablesAndItemCardsAndOpensAPhotoInThePager() {
        DeviceFormNoOperationActivity a = Robolectric.buildActivity(DeviceFormNoOperationActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // The tables and the cards are loaded by requests, so the wait is on the card count of 2.
        waitUntil(() -> count(root, R.id.form_recycler) == 2);
        // Two cells of the first power row are joined with a space so that one assertion checks
        // both: 400 and 45.
        assertEquals("400 45", cell(root, R.id.powerRecycler, R.id.t1) + " " + cell(root, R.id.powerRecycler, R.id.t10));
        assertEquals("低压出线柜 运行正常", cell(root, R.id.powerDeviceRecycler, R.id.t2) + " " + cell(root, R.id.powerDeviceRecycler, R.id.t5));
        assertEquals("外观检查", cell(root, R.id.form_recycler, R.id.item_title));
        assertEquals("设备巡检正常", cell(root, R.id.form_recycler, R.id.item_state_text));
        View card = rows(root, R.id.form_recycler).getChildAt(0);
        // Each card has its own photo recycler, and tapping the first photo of the first card
        // opens the pager.
        tap(row(card, R.id.start_img_recycler, 0, R.id.item_img));
        Intent pager = nextStarted(a);
        assertEquals(ImagePagerActivity.class, classOf(pager));
        // The photo path is passed without a host, and the pager shows just that one image, at
        // index 0.
        assertEquals("upload/photo/before.png", pager.getStringExtra("wangluopath"));
        ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        ViewPager vp = p.findViewById(R.id.viewpage);
        assertEquals(1, vp.getAdapter().getCount());
        assertEquals(0, vp.getCurrentItem());
    }

    @Test
    public void aDeviceWithoutIdsIsRefused() {
        // The extra is a serializable bean. Blanking its record id and putting it back means the
        // form receives a device without ids.
        GetPlanEquipmentListBeans.ResponseDTO d = (GetPlanEquipmentListBeans.ResponseDTO) intent.getSerializableExtra("data");
        d.setPEquipmentRecordId("");
        intent.putExtra("data", d);
        DeviceFormNoOperationActivity a = Robolectric.buildActivity(DeviceFormNoOperationActivity.class, intent).setup().get();
        waitForToast("数据异常,请重试");
        assertTrue(a.isFinishing());
        // Keeps the test running for 1.5 s after the finish so that any delayed work the form
        // scheduled runs inside this test.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
