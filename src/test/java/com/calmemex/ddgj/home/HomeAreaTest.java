package com.calmemex.ddgj.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dy.safetyinspection.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the older home page's tests: its session and ways to reach list rows. */
public abstract class HomeAreaTest extends AppTest {

    /** An account of users.json. */
    static final String UID = "101";

    /** The older version's session, as its login leaves it. */
    static SharedPreferences session(String userid) {
        ddgjSession(userid).putBoolean("isLogin", !userid.isEmpty()).putString("phone", "13900000001").commit();
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row pos of a RecyclerView, laid out. */
    static View row(RecyclerView list, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Row pos of a ListView, as its adapter makes it. */
    static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
