package com.dy.safetyinspection.order;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.ixtero.TecentNetworkApi;
import com.dy.safetyinspection.AppTest;
import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;

/** Shared steps of the order tests: the Orders tab of the main screen and the stand-in's own view. */
abstract class OrderTest extends AppTest {

    static final String CUSTOMER = "c0000000-0000-4000-8000-000000000001";

    static String plan(int n) {
        return "a0000000-0000-4000-8000-00000000000" + n;
    }

    static String order(int n) {
        return "b0000000-0000-4000-8000-00000000000" + n;
    }

    /** Opens the main screen of a logged-in customer (with the manager the login stores) and taps the Orders tab. */
    static MainActivityK ordersTab() {
        loggedIn();
        MMKV.defaultMMKV().encode("AccountManagerName", "王经理");
        MMKV.defaultMMKV().encode("AccountManagerTel", "13900000021");
        MainActivityK main = Robolectric.buildActivity(MainActivityK.class).setup().get();
        click(main, R.id.r2);
        return main;
    }

    static <F extends Fragment> F page(MainActivityK main, Class<F> type) {
        for (Fragment f : main.getOrderFragment().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Row of each plan in the Orders tab (newest first). */
    static final int A5 = 0, A6 = 1, A3 = 2, A1 = 3, A2 = 4, A4 = 5, A7 = 6;

    /** Opens the plan in this row of the Orders tab with the Intent the row starts. */
    static InspectionDetailsActivity openPlan(int rowIndex) {
        MainActivityK main = ordersTab();
        View root = page(main, InspectionOrderFragment.class).requireView();
        waitUntil(() -> count(root, R.id.order_recycler) == 7);
        tap(row(root, R.id.order_recycler, rowIndex, R.id.item_layout));
        return Robolectric.buildActivity(InspectionDetailsActivity.class, nextStarted(main)).setup().get();
    }

    /** Row of each repair order in the repair page (newest first). */
    static final int B8 = 0, B1 = 1, B4 = 2, B3 = 3, B2 = 4, B5 = 5, B6 = 6, B7 = 7;

    /** The repair page of the Orders tab, once its eight orders are listed. */
    static View repairPage(MainActivityK main) {
        click(main, R.id.order_text_repair);
        View root = page(main, RepairOrderFragment.class).requireView();
        waitUntil(() -> count(root, R.id.order_recycler_repair) == 8);
        return root;
    }

    /** Opens the repair order in this row with the Intent the row starts. */
    static RepairDetailsActivity openOrder(int rowIndex) {
        MainActivityK main = ordersTab();
        tap(row(repairPage(main), R.id.order_recycler_repair, rowIndex, R.id.item_layout));
        return Robolectric.buildActivity(RepairDetailsActivity.class, nextStarted(main)).setup().get();
    }

    /** Taps a state tab and waits for the list it loads (a new adapter) to hold this many rows. */
    static void tab(View root, int recycler, int id, int rows) {
        waitUntil(OrderTest::apiIdle);
        Object before = ((RecyclerView) root.findViewById(recycler)).getAdapter();
        tap(root.findViewById(id));
        waitUntil(() -> ((RecyclerView) root.findViewById(recycler)).getAdapter() != before && count(root, recycler) == rows);
    }

    /**
     * Whether the app's API client has no request under way. The tab opens with two loads of all
     * rows (the view's and onResume's); a tab tapped before the second one answers would see its
     * rows replaced by all of them.
     */
    static boolean apiIdle() {
        try {
            Field field = TecentNetworkApi.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null || ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls to refresh: what the gesture does once it is released. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Waits for the device list of the plan and its tallies. */
    static void loaded(InspectionDetailsActivity a) {
        waitUntil(() -> !text(a, R.id.deviceAll).isEmpty() && a.findViewById(R.id.tjPro).getVisibility() == View.GONE);
    }

    /** Lays the recycler out so its rows are bound, and returns them. */
    static RecyclerView rows(View root, int id) {
        RecyclerView r = root.findViewById(id);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 20000);
        return r;
    }

    static int count(View root, int id) {
        RecyclerView r = root.findViewById(id);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** The view with this id in bound row i. */
    static View row(View root, int recycler, int i, int id) {
        return rows(root, recycler).getChildAt(i).findViewById(id);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A call on the stand-in straight over HTTP; returns the text of the reply. */
    static String server(String pathAndQuery, String method) throws Exception {
        String[] pq = pathAndQuery.split("\\?", 2);
        URL url = new URL(new URI("http", null, System.getProperty("safety.host"), 6015, "/" + pq[0], pq.length > 1 ? pq[1] : null, null).toASCIIString());
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
