package com.dy.safetyinspection.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.safetyinspection.AppTest;
import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared steps of the order tests: the Orders tab of the main screen and the stand-in's own view. */
abstract class OrderTest extends AppTest {

    static final String CUSTOMER = "c0000000-0000-4000-8000-000000000001";

    static String plan(int n) {
        return "a0000000-0000-4000-8000-00000000000" + n;
    }

    static String order(int n) {
        return "b0000000-0000-4000-8000-00000000000" + n;
    }

    /** Opens the main screen of a logged-in customer and taps the Orders tab. */
    static MainActivityK ordersTab() {
        loggedIn();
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

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Class<?> started(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : classOf(i);
    }

    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** GET on the stand-in, straight over HTTP, as the text of the reply. */
    static String server(String pathAndQuery, String method) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:6015/" + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
