package com.calmemex.ddgj.cameras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.dy.safetyinspection.AppTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Base of the camera, add-device and sharing tests: the older version's session of the seed's first user. */
public abstract class DdgjDeviceTest extends AppTest {

    static final String USER = "u0000000-0000-4000-8000-000000000001";
    static final String MEMBER = "u0000000-0000-4000-8000-000000000002";

    @Before
    public void logIn() {
        logIn(USER);
    }

    static void logIn(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit()
                .putString("userid", uid).putBoolean("isLogin", true).commit();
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
