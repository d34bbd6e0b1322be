package com.dy.safetyinspection.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dy.safetyinspection.AppTest;
import com.dy.safetyinspection.MainActivityK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Shared steps of the Home and Me tab tests: the main screen, following a started screen, rows, pages. */
public abstract class TabTest extends AppTest {

    public static final String CUSTOMER = "c0000000-0000-4000-8000-000000000001";

    /** The main screen of the logged-in seed customer C1, Home tab showing. */
    public static MainActivityK main() {
        loggedIn();
        return Robolectric.buildActivity(MainActivityK.class).setup().get();
    }

    /** Asserts that from started a screen of this type and builds that screen from the same Intent. */
    public static <A extends Activity> ActivityController<A> starting(Activity from, Class<A> type) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        return starting(from, type).get();
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the recycler out so its rows are bound. */
    public static RecyclerView rows(View root, int id) {
        RecyclerView r = root.findViewById(id);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 20000);
        return r;
    }

    public static RecyclerView rows(Activity a, int id) {
        return rows(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int count(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    public static ShadowWebView web(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id));
    }
}
