/*
 * Registration and password reset with an SMS code. The code is read back from the test server's
 * outbox for the phone. A wrong or missing code gets a toast, the right one completes the request,
 * and the new credentials are then shown to work through a fresh LoginActivity.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.login.ZhaohuiPasActivity;
import com.calmemex.ddgj.activity.login.ZhuceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends ShellAppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Logs in through a new LoginActivity and asserts it reaches BannerActivity, which shows the
     * server accepted the new account or password.
     */
    private static void loginWorks(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit1, phone);
        type(login, R.id.edit3, password);
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        assertEquals(BannerActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void registrationWithTheSmsCodeCreatesTheAccount() throws Exception {
        ZhuceActivity zhuce = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
        type(zhuce, R.id.edit1, "13900000009");
        click(zhuce, R.id.zhuce_yzm_btn);
        TextView button = zhuce.findViewById(R.id.zhuce_yzm_btn);
        // Requesting a code disables the button and starts a countdown shown as 59.
        assertFalse(button.isEnabled());
        assertEquals("59", button.getText().toString());
        waitForToast("验证码已发送");
        // The "x" prefix makes the code wrong, so the first submit must be rejected.
        type(zhuce, R.id.edit2, "x" + smsCode("13900000009"));
        type(zhuce, R.id.edit3, "abc123");
        click(zhuce, R.id.login_btn);
        waitForToast("验证码错误");
        type(zhuce, R.id.edit2, smsCode("13900000009"));
        click(zhuce, R.id.login_btn);
        waitForToast("注册成功");
        assertTrue(zhuce.isFinishing());
        assertEquals(BannerActivity.class.getName(), nextStarted(zhuce).getComponent().getClassName());
        assertTrue(isLogin());
        assertEquals("13900000009", pref("phone"));
        // New users get server-made ids with this prefix, unlike seeded ids such as "101".
        assertTrue(pref("userid").startsWith("u0000000-"));
        loginWorks("13900000009", "abc123");
    }

    @Test
    public void resetWithTheSmsCodeChangesThePassword() throws Exception {
        ZhaohuiPasActivity reset = Robolectric.buildActivity(ZhaohuiPasActivity.class).setup().get();
        type(reset, R.id.phone, "13900000002");
        click(reset, R.id.yzm_text);
        assertEquals("59", ((TextView) reset.findViewById(R.id.yzm_text)).getText().toString());
        waitForToast("验证码已发送");
        // The code field is left empty, so this first submit fails on the code.
        type(reset, R.id.pass, "newpass1");
        click(reset, R.id.ok_btn);
        waitForToast("验证码错误");
        // Only after the code is requested and sent does the outbox hold it for this phone.
        type(reset, R.id.yzm, smsCode("13900000002"));
        click(reset, R.id.ok_btn);
        waitForToast("修改成功");
        assertTrue(reset.isFinishing());
        loginWorks("13900000002", "newpass1");
    }
}
