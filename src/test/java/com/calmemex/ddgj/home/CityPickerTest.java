/*
 * Checks two city pickers through their screens. One fills province, city and district columns
 * from the server and hands the chosen district back to its caller. The other maps the located
 * city stored in the session to a code. Each test starts its activity with start, waits for the
 * asynchronous loads, and then reads the result the activity set on itself.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.home.ShengShiXianActivity;

import org.junit.Test;

public class CityPickerTest extends HomeAreaTest {

    /** Three columns from the server, the first entry of each loading the next; a district is the result. */
    @Test
    public void serverColumns() {
        SelectCitySSXActivity picker = start(SelectCitySSXActivity.class, new Intent());
        RecyclerView cities = picker.findViewById(R.id.recycler2);
        RecyclerView districts = picker.findViewById(R.id.recycler3);
        // The district column loads last, so two districts means the province and city columns are
        // loaded and the headers already name their entries.
        waitUntil(() -> count(districts) == 2);
        assertEquals("山东省", text(picker, R.id.text_t1));
        assertEquals("济南市", text(picker, R.id.text_t2));
        // Tapping the second city reloads the districts, and the wait on a count of one tells the
        // new list from the two-entry one before it.
        row(cities, 1).findViewById(R.id.item_name).performClick();
        waitUntil(() -> count(districts) == 1);
        row(districts, 0).findViewById(R.id.item_name).performClick();
        // The picker answers with result code 1 rather than RESULT_OK, the value HomePageTest
        // feeds back to the home page.
        assertEquals(1, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("市南区", result.getStringExtra("city"));
        assertEquals("221", result.getStringExtra("cityid"));
        assertEquals("370202", result.getStringExtra("cityCode"));
        assertEquals("山东省", result.getStringExtra("cityShen"));
        assertEquals("青岛市", result.getStringExtra("cityShi"));
    }

    /** The current-location row looks up the located city's code and returns it. */
    @Test
    public void currentLocationRow() {
        // session returns the prefs it wrote, so the located city is added and committed before
        // the screen reads it on start.
        session("65").edit().putString("CityShi", "济南市").commit();
        ShengShiXianActivity p = start(ShengShiXianActivity.class, new Intent());
        assertEquals("当前定位： 济南市", text(p, R.id.center_city_text));
        click(p, R.id.center_layout);
        // The code lookup finishes later, so the result intent is read only once the activity is
        // finishing.
        waitUntil(p::isFinishing);
        assertEquals("370100", shadowOf(p).getResultIntent().getStringExtra("code"));
        assertEquals("济南市", shadowOf(p).getResultIntent().getStringExtra("city"));
    }
}
