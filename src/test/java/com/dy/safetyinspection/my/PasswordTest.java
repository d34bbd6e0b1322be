/*
 * Changes the password from the profile screen of the logged-in seed customer and proves the
 * change by logging in again. change fills the old and new password fields and taps the update
 * button. Empty fields are refused with a toast before any request is sent, and a wrong old
 * password shows the server's reply. A successful change clears the old-password field and lets
 * the new password log in.
 */
package com.dy.safetyinspection.my;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.home.TabTest;
import com.dy.safetyinspection.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends TabTest {

    private PersonInfoActivity person;

    @Before
    public void open() {
        loggedIn();
        person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
    }

    private void change(String oldPass, String newPass) {
        ((EditText) person.findViewById(R.id.old_pass)).setText(oldPass);
        ((EditText) person.findViewById(R.id.new_pass)).setText(newPass);
        click(person, R.id.update_pass_btn);
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() {
        change("123456", "778899");
        waitForToast("修改成功");
        assertEquals("", text(person, R.id.old_pass));
        // A fresh login screen, where the new password 778899 must now be accepted for the seed
        // account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.xieyi_view);
        ((EditText) login.findViewById(R.id.edit_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_pass)).setText("778899");
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        assertEquals(MainActivityK.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreAskedForAndAWrongOldPasswordShowsTheServersMessage() {
        change("", "778899");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        change("123456", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        change("000000", "778899");
        // This toast comes back from the server, so it is waited for rather than read at once.
        waitForToast("原密码错误");
    }
}
