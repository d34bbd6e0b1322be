package com.calmemex.ddgj.patrol;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dy.safetyinspection.home.TabTest;


/** Shared steps of the enterprise and patrol tests: the older version's session, a list's rows. */
public abstract class PatrolTest extends TabTest {

    /** The enterprise account of the patrol contract (stubs/server/ddgj/patrol.json). */
    static final String ENTERPRISE = "103";

    /** Stores the older version's session of a logged-in user. */
    static void session(String uid, String phone) {
        ddgjSession(uid).putString("phone", phone).commit();
    }

    /** Waits until the list shows n rows. */
    static void waitForRows(Activity a, int id, int n) {
        waitUntil(() -> count(a, id) == n);
    }

    /** Row i of the list in view (the list laid out first so its rows are bound). */
    static View row(View root, int id, int i) {
        RecyclerView r = rows(root, id);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static View row(Activity a, int id, int i) {
        return row(a.getWindow().getDecorView(), id, i);
    }
}
