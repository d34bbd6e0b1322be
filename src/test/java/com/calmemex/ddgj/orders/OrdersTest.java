package com.calmemex.ddgj.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.ddgj.R;
import com.dy.safetyinspection.home.TabTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the order tests: the older version's session of seed user 张明, pages, rows. */
public abstract class OrdersTest extends TabTest {

    static final String ZHANG = "101";

    @Before
    public void signIn() {
        signIn(ZHANG, "13900000001");
    }

    static void signIn(String uid, String phone) {
        ddgjSession(uid).putString("phone", phone).commit();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with these extras (name, value, ...); it is destroyed after the test. */
    <A extends Activity> A open(Class<A> screen, String... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The fragment on page i of the pager. */
    static Fragment page(View root, int pagerId, int i) {
        ViewPager pager = root.findViewById(pagerId);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The page's order rows, laid out; 0 while it has no list yet. */
    static int count(Fragment page) {
        if (page.getView() == null) {
            return 0;
        }
        RecyclerView r = page.getView().findViewById(R.id.recycler);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    static View row(Fragment page, int i) {
        RecyclerView r = rows(page.requireView(), R.id.recycler);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row whose view with this id shows this text. */
    static View row(Fragment page, int id, String text) {
        for (int i = 0; i < count(page); i++) {
            if (shown(row(page, i), id).equals(text)) {
                return row(page, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of the row's view with this id, or "" when it is not shown. */
    static String shown(View row, int id) {
        View v = row.findViewById(id);
        return v.isShown() ? ((TextView) v).getText().toString() : "";
    }

    /** The text of the view with this id in each row, top to bottom. */
    static List<String> column(Fragment page, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(page); i++) {
            texts.add(shown(row(page, i), id));
        }
        return texts;
    }
}
