/*
 * Checks LocationService with the location fix that AMapLocationClient.setFix supplies. The test
 * subscribes to EventBus while the service starts and records the district from the
 * EventLocationBeans it posts. The service writes latitude, longitude and the area fields into the
 * "userInfoFile" prefs. A second fix, picked up after 40 seconds of looper clock, updates the
 * coordinates but leaves the stored area as it was.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.calmemex.ddgj.service.EventLocationBeans;
import com.calmemex.ddgj.service.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LocationTest extends ShellAppTest {

    /**
     * District name from the last EventLocationBeans received; it stays null if the service posts
     * none.
     */
    private String district;

    @Subscribe
    public void on(EventLocationBeans event) {
        district = event.getName();
    }

    /**
     * Builds a fix with provider "lbs" and only the coordinates and district set, which is all the
     * service is checked on.
     */
    private static AMapLocation fix(double lat, double lng, String district) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setDistrict(district);
        return fix;
    }

    /**
     * Clears the static fix so a later test's service does not pick up this test's location.
     */
    @After
    public void noFix() {
        AMapLocationClient.setFix(null);
    }

    @Test
    public void theFixIsStoredAndTheAreaOnlyOnce() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE);
        AMapLocationClient.setFix(fix(37.8570, 112.5494, "小店区"));
        // Registered before the service starts so the event posted during its first fix is caught;
        // the finally block unregisters even when start-up throws.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("小店区", district);
        // The stored value is a float, so the expected value is a float literal and the delta is
        // 0.
        assertEquals(37.8570f, prefs.getFloat("Latitude", 0), 0);
        assertEquals(112.5494f, prefs.getFloat("Longitude", 0), 0);
        assertEquals("小店区", pref("City"));
        // Expected ids and parent city and province names that go with the district 小店区.
        assertEquals("219", pref("CityId"));
        assertEquals("140105", pref("CityCode"));
        assertEquals("太原市", pref("CityShi"));
        assertEquals("山西省", pref("CityShen"));

        AMapLocationClient.setFix(fix(31.2215, 121.5447, "浦东新区"));
        // Moves the looper clock 40 seconds so the service's next location round runs with the new
        // fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(31.2215f, prefs.getFloat("Latitude", 0), 0);
        // The coordinates changed but City did not, so the area is written only on the first fix.
        assertEquals("小店区", pref("City"));
    }
}
