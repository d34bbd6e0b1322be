/*
 * Drives the project screens and the patrol module through Robolectric, checking what each screen
 * shows and which screen or page a tap opens. Before each test, a step stores an older-version
 * session for user 101, so every screen loads as that logged-in user. Each test builds an activity
 * and waits for its list rows with the shared waitForRows and row helpers. It then asserts the
 * text of chosen rows and taps through to the started intent or the next activity. The patrol test
 * and the results test both begin from the same patrol home, opened with the uid insp-u1.
 */
package com.calmemex.ddgj.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.MyProjectActivity;
import com.calmemex.ddgj.activity.home.MyProjectActivity2;
import com.calmemex.ddgj.activity.home.TrFwSanjiFenleiActivity;
import com.calmemex.ddgj.activity.ui30.ZnGjActivity;
import com.calmemex.ddgj.activity.xunjian.Room2Activity;
import com.calmemex.ddgj.activity.xunjian.RoomDetailsActivity;
import com.calmemex.ddgj.activity.xunjian.WanchengQkActivity;
import com.calmemex.ddgj.activity.xunjian.XunjianHomeActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The user's projects and the patrol module of a project: places, areas, rooms, their items and the results. */
public class ProjectsTest extends PatrolTest {

    /**
     * Runs before every test so that each screen finds a logged-in user, with this phone number
     * stored next to the user id.
     */
    @Before
    public void user() {
        session("101", "13900000001");
    }

    @Test
    public void projectsOpenThePatrolOrTheirPageAndShowTheDaysSinceRegistration() {
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // showing before waitForRows polls for its three rows.
        ZnGjActivity zngj = Robolectric.buildActivity(ZnGjActivity.class).setup().get();
        waitForRows(zngj, R.id.recycler, 3);
        // registered 2024-03-01: the whole days from then to today
        long days = ChronoUnit.DAYS.between(LocalDate.of(2024, 3, 1), LocalDate.now());
        // The day count is spread over digit boxes. Waiting until the first box is no longer "0"
        // keeps the comparison from reading the boxes before the count is filled in.
        waitUntil(() -> !text(zngj, R.id.sh_num1).equals("0"));
        // Rebuilds the number from the boxes: three digits every time, and a fourth only when its
        // box is visible. For 412 days the boxes read 4, 1 and 2 with the fourth hidden. For 1234
        // days the fourth box has to be visible to hold the last digit, 4.
        assertEquals(String.valueOf(days), text(zngj, R.id.sh_num1) + text(zngj, R.id.sh_num2) + text(zngj, R.id.sh_num3)
                + (zngj.findViewById(R.id.sh_num4).getVisibility() == View.VISIBLE ? text(zngj, R.id.sh_num4) : ""));
        // Row 0 is an open project. Tapping it starts the patrol home with the uid extra that the
        // patrol tests below pass directly.
        tap(row(zngj, R.id.recycler, 0).findViewById(R.id.item_layout));
        Intent patrol = nextStarted(zngj);
        assertEquals(XunjianHomeActivity.class.getName(), patrol.getComponent().getClassName());
        assertEquals("insp-u1", patrol.getStringExtra("uid"));
        // Row 2 is a project that is not open yet, so the tap raises a toast instead of starting a
        // screen.
        tap(row(zngj, R.id.recycler, 2).findViewById(R.id.item_layout));
        waitForToast("项目暂未开放");

        // Two classes share the name MyProjectActivity. This one lists the projects, and the fully
        // qualified one below is the page that a row opens.
        MyProjectActivity mine = Robolectric.buildActivity(MyProjectActivity.class).setup().get();
        waitForRows(mine, R.id.recycler, 3);
        assertEquals("社区团购", text(row(mine, R.id.recycler, 1), R.id.item_text));
        tap(row(mine, R.id.recycler, 1).findViewById(R.id.item_layout));
        com.calmemex.ddgj.activity.my.MyProjectActivity page = follow(mine, com.calmemex.ddgj.activity.my.MyProjectActivity.class);
        // The expected address is built from the safety.host system property and port 5050, so the
        // test's host setting decides which URL the web view must have loaded.
        assertEquals("http://" + System.getProperty("safety.host") + ":5050/tuangou/index.html", web(page, R.id.webView).getLastLoadedUrl());

        // The grid variant loads the same three rows. Its baoxiu button opens the service
        // catalogue screen that ServiceOrderTest drives further.
        MyProjectActivity2 grid = Robolectric.buildActivity(MyProjectActivity2.class).setup().get();
        waitForRows(grid, R.id.recycler, 3);
        click(grid, R.id.baoxiu);
        assertEquals(TrFwSanjiFenleiActivity.class.getName(), nextStarted(grid).getComponent().getClassName());
    }

    @Test
    public void patrolOfAProjectShowsPlacesAreasRoomsAndTheItemsWithTheirCriteria() {
        // The uid matches the one the project row passes, so the screen loads that project's two
        // places.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunjianHomeActivity.class).putExtra("uid", "insp-u1");
        XunjianHomeActivity home = Robolectric.buildActivity(XunjianHomeActivity.class, intent).setup().get();
        waitForRows(home, R.id.recycler, 2);
        View first = row(home, R.id.recycler, 0);
        assertEquals("科技园A区", text(first, R.id.item_title));
        assertEquals("时间： 2024-11-20", text(first, R.id.item_time));
        tap(first.findViewById(R.id.item_layout));
        Room2Activity areas = follow(home, Room2Activity.class);
        TabLayout tabs = areas.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("二号楼", tabs.getTabAt(1).getText().toString());
        View pager = areas.findViewById(R.id.viewPager);
        // Measuring and laying out the pager at an exact 1080 by 1920 gives it room to attach its
        // first page, so the building fragment's view and list exist for the next wait.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Fragment 0 is the first area's page. Its list has no adapter for a while, so the test
        // waits for a non-null adapter before reading row 0.
        Fragment building = areas.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> ((RecyclerView) building.requireView().findViewById(R.id.recycler)).getAdapter() != null);
        View room = row(building.requireView(), R.id.recycler, 0);
        assertEquals("101配电房", text(room, R.id.item_title));
        tap(room.findViewById(R.id.item_layout));
        RoomDetailsActivity details = follow(areas, RoomDetailsActivity.class);
        waitForRows(details, R.id.recycler, 3);
        // Row 1 carries a remark in its edit field and row 2 carries none, so the filled case and
        // the empty-string case are both checked.
        View item = row(details, R.id.recycler, 1);
        assertEquals("灭火器 x 4", text(item, R.id.item_name));
        assertEquals("压力偏低", text(item, R.id.item_edit));
        assertEquals("", text(row(details, R.id.recycler, 2), R.id.item_edit));
    }

    @Test
    public void resultsListTheRecordsAndChartTheCountsByCriteria() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunjianHomeActivity.class).putExtra("uid", "insp-u1");
        XunjianHomeActivity home = Robolectric.buildActivity(XunjianHomeActivity.class, intent).setup().get();
        waitForRows(home, R.id.recycler, 2);
        // The item_wancheng view on the first place's row opens that place's results instead of
        // its areas.
        tap(row(home, R.id.recycler, 0).findViewById(R.id.item_wancheng));
        WanchengQkActivity results = follow(home, WanchengQkActivity.class);
        waitForRows(results, R.id.recycler, 4);
        // Row 3 is the record in the damaged state, the last of the four rows.
        View broken = row(results, R.id.recycler, 3);
        assertEquals("201机房", text(broken, R.id.item_t1));
        assertEquals("已损坏", text(broken, R.id.item_t3));
        PieChart chart = results.findViewById(R.id.chart3);
        // The chart's data has to be set before any slice is read. getDataSet returns the pie's
        // single data set.
        assertNotNull(chart.getData());
        PieDataSet slices = chart.getData().getDataSet();
        assertEquals("需保养", slices.getEntryForIndex(1).getLabel());
        // The slice values 2, 1 and 1 add up to the 4 result rows above. Slice 1 is labelled as
        // needing maintenance.
        assertEquals(2f, slices.getEntryForIndex(0).getY(), 0f);
        assertEquals(1f, slices.getEntryForIndex(1).getY(), 0f);
        assertEquals(1f, slices.getEntryForIndex(2).getY(), 0f);
    }
}
