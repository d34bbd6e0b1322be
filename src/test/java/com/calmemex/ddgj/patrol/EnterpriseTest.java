/*
 * Builds the enterprise screens directly with Robolectric under the enterprise session set before
 * each test, and checks what they load from the test server. Navigation is followed by reading the
 * next started intent or by moving into the started activity. Server-filled lists are awaited with
 * waitForRows before rows are read by index. One test also queries the server's HTTP API directly
 * to confirm that a created repair order was stored.
 */
package com.calmemex.ddgj.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.qiyerz.QYGJHomeActivity;
import com.calmemex.ddgj.activity.my.qiyerz.QyBaoxiuActivity;
import com.calmemex.ddgj.activity.my.qiyerz.QyXunjianActivity;
import com.calmemex.ddgj.activity.my.xunjian.ImagePagerActivity;
import com.calmemex.ddgj.activity.my.xunjian.RenwuDetailsActivity;
import com.calmemex.ddgj.activity.my.xunjian.XJHomeActivity;
import com.calmemex.ddgj.activity.my.xunjian.XJTongjiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The enterprise housekeeper: its home, the repair request, the patrol orders and their drill-down. */
public class EnterpriseTest extends PatrolTest {

    @Before
    public void enterprise() {
        // Every test runs as the enterprise user with this phone number.
        session(ENTERPRISE, "13900000003");
    }

    @Test
    public void homeShowsDaysCountsAndCompanyAndOpensOrdersAndRepair() {
        QYGJHomeActivity home = Robolectric.buildActivity(QYGJHomeActivity.class).setup().get();
        // The company name together with a non-empty total marks the home data as loaded.
        waitUntil(() -> text(home, R.id.gs_t1).equals("示例电子科技有限公司") && !text(home, R.id.zong_text).isEmpty());
        // due 2099-12-31: over 999 days, shown as 999; 12 patrols in the contract, 4 ordered, 2 still open
        assertEquals("999", text(home, R.id.gs_djs_t1) + text(home, R.id.gs_djs_t2) + text(home, R.id.gs_djs_t3));
        // The total shows the patrols not yet ordered: 12 in the contract minus 4 ordered gives 8.
        assertEquals("8", text(home, R.id.zong_text));
        assertEquals("2", text(home, R.id.shenyu_text));
        click(home, R.id.xunjian_list);
        Intent orders = nextStarted(home);
        assertEquals(QyXunjianActivity.class.getName(), orders.getComponent().getClassName());
        // The address extra is passed on to the orders screen.
        assertEquals("上海市浦东新区张江路100号", orders.getStringExtra("BusinessLicenseAddress"));
        click(home, R.id.renzheng_btn);
        assertEquals(QyBaoxiuActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void repairRequestChecksItsInputAndCreatesTheOrder() throws Exception {
        QyBaoxiuActivity repair = Robolectric.buildActivity(QyBaoxiuActivity.class).setup().get();
        // The categories load first, and the company name and phone are prefilled.
        waitForRows(repair, R.id.bxfl_recycler, 4);
        waitUntil(() -> text(repair, R.id.qiye_mincheng).equals("示例电子科技有限公司"));
        assertEquals("13900000003", text(repair, R.id.qiye_phone));
        // Submitting with no category chosen is refused before anything else is checked.
        click(repair, R.id.renzheng_btn);
        waitForToast("请选择分类");
        // Picks the third category and the jixiu kind; the next submit opens the confirmation
        // panel instead of sending.
        tap(row(repair, R.id.bxfl_recycler, 2).findViewById(R.id.item_text));
        click(repair, R.id.jixiu_btn);
        click(repair, R.id.renzheng_btn);
        assertEquals(View.VISIBLE, repair.findViewById(R.id.tanchu_layout).getVisibility());
        ((EditText) repair.findViewById(R.id.qiye_phone)).setText("1390000");
        // A seven-digit phone number fails the format check in the panel; the eleven-digit one
        // that follows goes through and the order is created.
        click(repair, R.id.ok_btn);
        waitForToast("请输入正确的手机号码");
        ((EditText) repair.findViewById(R.id.qiye_phone)).setText("13900000009");
        click(repair, R.id.ok_btn);
        // The toast names the repair kind and the category just chosen.
        waitForToast("报修成功：急修 消防设施");
        assertTrue(repair.isFinishing());
        // Reads the orders straight from the test server, on port 5051 of the host named by the
        // safety.host system property, to confirm what was stored.
        String url = "http://" + System.getProperty("safety.host") + ":5051/api/user/GetEnterpriseOrders?uid=" + ENTERPRISE;
        try (InputStream in = new URL(url).openStream()) {
            // The first order in the response is expected to be the new one, carrying the chosen
            // category and the corrected phone number.
            JSONObject order = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("response").getJSONObject(0);
            assertEquals("消防设施", order.getString("TypeName"));
            assertEquals(0, order.getIntValue("OrderType"));
            assertEquals("13900000009", order.getString("SendPhone"));
        }
    }

    @Test
    public void patrolOrdersByStateConfirmCompletionAndShowStatistics() {
        // The orders screen receives the company name and address as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QyXunjianActivity.class)
                .putExtra("OrganizationName", "示例电子科技有限公司").putExtra("BusinessLicenseAddress", "张江路100号");
        QyXunjianActivity orders = Robolectric.buildActivity(QyXunjianActivity.class, intent).setup().get();
        waitForRows(orders, R.id.recycler, 2);
        // Row 1 is unpaid, and its statistics link is refused until the order is complete.
        View unpaid = row(orders, R.id.recycler, 1);
        assertEquals("未支付", text(unpaid, R.id.item_zhaungtai));
        assertEquals("支付", text(unpaid, R.id.isanniu));
        tap(unpaid.findViewById(R.id.item_tongji));
        waitForToast("订单尚未完成");

        // After right_text is clicked, the list reloads and its first row shows the complete
        // state.
        click(orders, R.id.right_text);
        waitUntil(() -> count(orders, R.id.recycler) == 2 && text(row(orders, R.id.recycler, 0), R.id.item_zhaungtai).equals("完成"));
        // Confirming changes that row's state from complete to confirmed once the server answers.
        tap(row(orders, R.id.recycler, 0).findViewById(R.id.isanniu));
        waitForToast("已确认完成");
        waitUntil(() -> text(row(orders, R.id.recycler, 0), R.id.item_zhaungtai).equals("确认完成"));

        tap(row(orders, R.id.recycler, 0).findViewById(R.id.item_tongji));
        XJTongjiActivity stats = follow(orders, XJTongjiActivity.class);
        waitForRows(stats, R.id.recycler, 3);
        // The summary counts one item in each state across the three rows and totals their fees.
        assertEquals("正常 1 项，需保养 1 项，已损坏 1 项，费用合计 ￥510", text(stats, R.id.tongji_text));
        assertEquals("UPS电源 x 1", text(row(stats, R.id.recycler, 2), R.id.item_name));
    }

    @Test
    public void patrolDrillDownOpensTheResultsOfACheckedRoomAndItsPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XJHomeActivity.class)
                .putExtra("jobId", "503").putExtra("type", "0").putExtra("pidId", "0");
        XJHomeActivity building = Robolectric.buildActivity(XJHomeActivity.class, intent).setup().get();
        waitForRows(building, R.id.recycler, 2);
        assertEquals("一层", text(row(building, R.id.recycler, 0), R.id.item_title));
        // Tapping a level opens the same screen one level down.
        tap(row(building, R.id.recycler, 0).findViewById(R.id.item_layout));
        XJHomeActivity floor = follow(building, XJHomeActivity.class);
        waitForRows(floor, R.id.recycler, 2);
        // a sub-level reloads its own level, not the first root's children
        ((RecyclerView) floor.findViewById(R.id.recycler)).setAdapter(null);
        // Tapping the empty layout triggers the reload, and the title checked next belongs only to
        // this level.
        click(floor, R.id.empty_yuyuee_layout);
        waitForRows(floor, R.id.recycler, 2);
        assertEquals("弱电间", text(row(floor, R.id.recycler, 1), R.id.item_title));
        // yixunjian marks a checked room; an unchecked room refuses to open and shows a toast
        // instead.
        assertEquals(View.VISIBLE, row(floor, R.id.recycler, 0).findViewById(R.id.yixunjian).getVisibility());
        assertEquals(View.GONE, row(floor, R.id.recycler, 1).findViewById(R.id.yixunjian).getVisibility());
        tap(row(floor, R.id.recycler, 1).findViewById(R.id.item_layout));
        waitForToast("该房间未巡检");
        tap(row(floor, R.id.recycler, 0).findViewById(R.id.item_layout));
        // The checked room opens its results, one row per item with its count and state.
        RenwuDetailsActivity room = follow(floor, RenwuDetailsActivity.class);
        waitForRows(room, R.id.recycler, 2);
        assertEquals("配电室", text(room, R.id.title_name));
        View second = row(room, R.id.recycler, 1);
        assertEquals("灭火器 x 4", text(second, R.id.item_name));
        assertEquals("需保养", text(second, R.id.item_state));
        // A row without photos hides its image link; the first row's link opens the photo viewer.
        assertEquals(View.GONE, second.findViewById(R.id.item_images).getVisibility());
        tap(row(room, R.id.recycler, 0).findViewById(R.id.item_images));
        ImagePagerActivity photos = follow(room, ImagePagerActivity.class);
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewpage)).getAdapter().getCount());
        // When opened from the results, the viewer hides right_text.
        assertEquals(View.GONE, photos.findViewById(R.id.right_text).getVisibility());
    }

    @Test
    public void editedPhotoListGoesBackWithoutTheDeletedPhoto() {
        // With isCheck false, the viewer opens on three local paths, starting at position 1, and
        // lets a photo be deleted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("images", "/sdcard/a.jpg,/sdcard/b.jpg,/sdcard/c.jpg").putExtra("position", "1").putExtra("isCheck", "false");
        ImagePagerActivity photos = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ((ViewPager) photos.findViewById(R.id.viewpage)).setCurrentItem(1);
        // right_layout deletes the photo on the current page, which is b.jpg at index 1.
        click(photos, R.id.right_layout);
        // Back is sent through onKeyDown, where the viewer sets its result before it finishes.
        photos.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(photos.isFinishing());
        // The result intent returns the remaining paths comma-joined in their original order, with
        // the position as a string.
        assertEquals(275, shadowOf(photos).getResultCode());
        assertEquals("/sdcard/a.jpg,/sdcard/c.jpg", shadowOf(photos).getResultIntent().getStringExtra("imageUrl"));
        assertEquals("1", shadowOf(photos).getResultIntent().getStringExtra("position"));
    }
}
