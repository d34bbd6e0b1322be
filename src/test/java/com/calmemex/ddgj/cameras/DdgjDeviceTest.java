package com.calmemex.ddgj.cameras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.dy.safetyinspection.AppTest;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Base of the camera, add-device and sharing tests: the older version's session of the seed's first user. */
public abstract class DdgjDeviceTest extends AppTest {

    static final String USER = "101";
    static final String MEMBER = "102";

    @Before
    public void logIn() {
        logIn(USER);
    }

    static void logIn(String uid) {
        ddgjSession(uid).commit();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the button of the latest two-button question that reads "确定". */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.confirm_dialog_confirm, R.id.confirm_dialog_cancel}) {
            TextView button = dialog.findViewById(id);
            if (button.getText().toString().equals("确定")) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 button");
    }

    /** Picks entry INDEX of the option picker showing. */
    static void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** The position of the row whose view TEXT_ID shows TEXT. */
    static int row(AdapterView<?> list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), textId).equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps row POSITION of a list or grid, as its adapter builds it. */
    static void open(AdapterView<?> list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** The next screen the activity starts, once it has started one; it must be of class TARGET. */
    static Intent waitForStart(Activity activity, Class<?> target) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        assertEquals(target.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
