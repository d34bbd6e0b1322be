/*
 * Opens the personal and enterprise order screens on seeded order codes and checks the fields they
 * fill from the server. It also checks how an enterprise order's engineer section and map markers
 * depend on whether an engineer has been dispatched, and that each phone button only starts a dial
 * intent. Screens open through the OrdersTest helper under its signed-in session. Server-filled
 * values are awaited with waitUntil, and the rest is then asserted synchronously.
 */
package com.calmemex.ddgj.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.map.OrderMapDetailsActivity3;
import com.calmemex.ddgj.activity.order.OrderBnDetailsActivity;
import com.calmemex.ddgj.activity.order.OrderBnMapDetailsActivity;
import com.calmemex.ddgj.activity.order.OrderDetailsActivity;

import org.junit.Test;

import java.util.List;


/** An order's fields, state, fees and engineer, the enterprise order's map, and dialling. */
public class OrderDetailsTest extends OrdersTest {

    /**
     * Consumes the next started intent and requires ACTION_DIAL with a tel: URI for exactly this
     * number, so the dialler opens with the number filled in and no call is placed.
     */
    private static void assertDials(android.app.Activity from, String number) {
        Intent dial = nextStarted(from);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void personalOrderShowsFeesEngineerAndPhotosAndDialsTheEngineer() {
        OrderDetailsActivity a = open(OrderDetailsActivity.class, "OrderCodeString", "P2024060201", "OrderTypeString", "1");
        // The state text signals that the details have loaded; the remaining fields are checked
        // directly after it.
        waitUntil(() -> text(a, R.id.state_text).equals("补全付款"));
        assertEquals("卧室灯不亮", text(a, R.id.guzhang_text));
        assertEquals("灯具维修", text(a, R.id.fuwu_leixing));
        // Fees are compared as formatted text, so a formatting change such as 50 instead of 50.0
        // fails these checks.
        assertEquals("50.0", text(a, R.id.fiyong_text1));
        assertEquals("30.0", text(a, R.id.fiyong_text2));
        assertEquals("王师傅", text(a, R.id.enginner_name));
        assertEquals("银牌技工", text(a, R.id.enginner_dengji));
        assertEquals("8年", text(a, R.id.enginner_gl));
        assertEquals(2, count(a, R.id.image_recycler));
        click(a, R.id.call_enginner_phone);
        assertDials(a, "13700000501");
    }

    @Test
    public void personalOrderMapShowsTheEngineersTimeOfArrival() {
        // The engineer is 1338 m from the address: 193 s at 25 km/h.
        OrderMapDetailsActivity3 a = open(OrderMapDetailsActivity3.class, "OrderCodeString", "P2024060102", "OrderTypeString", "1");
        waitUntil(() -> text(a, R.id.enginner_name).equals("王师傅"));
        // The 193 s show as 3.0 minutes, not 3.2, so the fraction of a minute is dropped before
        // the value is formatted with one decimal.
        assertEquals("3.0分钟", text(a, R.id.yuji_daoda_text));
    }

    @Test
    public void enterpriseOrderShowsItsEngineerOnlyOnceDispatched() {
        OrderBnDetailsActivity a = open(OrderBnDetailsActivity.class, "OrderCodeString", "E2024061201", "OrderTypeString", "1");
        waitUntil(() -> text(a, R.id.state_text).equals("未支付"));
        assertEquals("配电柜更换", text(a, R.id.guzhang_text));
        assertEquals("普修", text(a, R.id.dizhi_text));
        assertEquals("孙师傅", text(a, R.id.enginner_name));
        assertEquals("金牌技工", text(a, R.id.enginner_dengji));
        // Once an engineer is assigned, the ss_1 section is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ss_1).getVisibility());
        click(a, R.id.call_enginner_phone);
        assertDials(a, "13700000503");

        // An order still waiting for dispatch hides ss_1 and shows ss_2 instead.
        OrderBnDetailsActivity waiting = open(OrderBnDetailsActivity.class, "OrderCodeString", "E2024061001", "OrderTypeString", "1");
        waitUntil(() -> text(waiting, R.id.state_text).equals("待派单"));
        assertEquals(View.GONE, waiting.findViewById(R.id.ss_1).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ss_2).getVisibility());
    }

    @Test
    public void enterpriseOrderMapMarksTheSiteAndTheEngineer() {
        OrderBnMapDetailsActivity a = open(OrderBnMapDetailsActivity.class, "OrderCodeString", "E2024061101", "OrderTypeString", "1");
        MapView map = a.findViewById(R.id.map);
        // Markers are added after the response arrives, so the test waits until both the site and
        // the engineer are on the map.
        waitUntil(() -> map.getMap().getMapScreenMarkers().size() == 2);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // The first marker is the order's site; only the second marker's longitude is checked,
        // which is enough to tell the engineer's marker apart.
        assertEquals(36.668, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(117.13, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(117.03, markers.get(1).getPosition().longitude, 1e-9);
        assertEquals("王师傅", text(a, R.id.enginner_name));
        assertEquals("急修", text(a, R.id.dizhi_text));
        // Customer service dials a fixed service number.
        click(a, R.id.kefu_layout);
        assertDials(a, "4000000000");
        // Refreshing clears the map at once and redraws both markers after reloading, so the empty
        // check has to come before the wait.
        click(a, R.id.shaungxin_layout);
        assertTrue(map.getMap().getMapScreenMarkers().isEmpty());
        waitUntil(() -> map.getMap().getMapScreenMarkers().size() == 2);
    }

    @Test
    public void enterpriseOrderMapBeforeDispatchMarksOnlyTheSite() {
        OrderBnMapDetailsActivity a = open(OrderBnMapDetailsActivity.class, "OrderCodeString", "E2024061001", "OrderTypeString", "1");
        MapView map = a.findViewById(R.id.map);
        // Before dispatch, the engineer name field shows the waiting state text instead of a name.
        waitUntil(() -> text(a, R.id.enginner_name).equals("待派单"));
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(117.13, markers.get(0).getPosition().longitude, 1e-9);
        // With only the site marker, the camera is centred on the site's longitude.
        assertEquals(117.13, map.getMap().getCameraPosition().target.longitude, 1e-9);
    }
}
