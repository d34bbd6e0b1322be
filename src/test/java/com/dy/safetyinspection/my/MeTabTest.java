/*
 * Opens the Me tab of the logged-in main screen before each test and checks what the tab shows and
 * where it leads. personInfo taps the profile row and builds the started PersonInfoActivity
 * through its controller, so a test can pause and resume it. Switching accounts logs in a second
 * customer, and the profile shows the new name after it resumes. Signing out finishes both the
 * main and profile screens, clears the login flag and starts the login screen.
 */
package com.dy.safetyinspection.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.home.TabTest;
import com.dy.safetyinspection.login.LoginActivity;
import com.dy.safetyinspection.login.ZhanghuActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MeTabTest extends TabTest {

    private MainActivityK main;
    private View me;

    @Before
    public void openMeTab() {
        main = main();
        // The r3 button selects the Me tab. requireView then returns the fragment's view and
        // throws if the fragment has none.
        click(main, R.id.r3);
        me = main.getMyFragment().requireView();
    }

    private ActivityController<PersonInfoActivity> personInfo() {
        tap(me.findViewById(R.id.person_layout));
        // The controller is returned rather than the activity, so the switch test can drive the
        // profile's lifecycle.
        return starting(main, PersonInfoActivity.class);
    }

    @Test
    public void meTabShowsTheSessionAndOpensPersonInfoAndAboutUs() {
        // The company name and phone come from the stored session of the seed customer.
        assertEquals("华东电力设备有限公司", text(me, R.id.name));
        assertEquals("13800000001", text(me, R.id.phone));
        PersonInfoActivity person = personInfo().get();
        assertEquals("华东电力设备有限公司", text(person, R.id.name));
        assertEquals("13800000001", text(person, R.id.phone));
        tap(me.findViewById(R.id.aboutUsLayout));
        AboutUsActivity about = follow(main, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.title_name));
    }

    @Test
    public void switchingAccountShowsTheNewSessionOnReturn() {
        ActivityController<PersonInfoActivity> c = personInfo();
        PersonInfoActivity person = c.get();
        click(person, R.id.switch_layout);
        ZhanghuActivity switcher = follow(person, ZhanghuActivity.class);
        // The switcher opens with the current account already filled in, so only the password is
        // typed.
        assertEquals("13800000001", text(switcher, R.id.edit_user));
        ((EditText) switcher.findViewById(R.id.edit_pass)).setText("123456");
        click(switcher, R.id.login_btn);
        waitUntil(switcher::isFinishing);
        // Pausing and resuming lets the profile reread the session written by the switch.
        c.pause().resume();
        assertEquals("星河电子厂", text(person, R.id.name));
    }

    @Test
    public void signingOutClosesTheMainScreenAndOpensLogin() {
        PersonInfoActivity person = personInfo().get();
        assertFalse(main.isFinishing());
        click(person, R.id.logout_btn);
        // Signing out from the profile also finishes the main screen behind it.
        assertTrue(main.isFinishing());
        assertTrue(person.isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("isLogin"));
        assertEquals(LoginActivity.class.getName(), nextStarted(person).getComponent().getClassName());
    }
}
