/*
 * Drives LoginActivity against the test server. A correct login stores the user in "userInfoFile",
 * sets the JPush alias and starts BannerActivity; a wrong password shows the server's message.
 * Local checks on phone length, password length and the agreement box each stop the request with
 * their own toast. The agreement link opens a page from the server, and the guest button enters
 * the shell without a session.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.dy.safetyinspection.home.XieyiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends ShellAppTest {

    /**
     * Built fresh for each test by open, so toggled boxes and typed text do not carry over.
     */
    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types the phone into edit1 and the password into edit3, then clicks login; click also idles
     * the main looper.
     */
    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.edit1)).setText(phone);
        ((EditText) login.findViewById(R.id.edit3)).setText(password);
        click(login, R.id.login_btn);
    }

    @Test
    public void loginStoresTheUserAndOpensTheShell() {
        submit("13900000001", "123456");
        // The server reply comes asynchronously, so the looper is stepped until the screen
        // finishes, ten seconds at most.
        waitUntil(login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());
        // The extra names LoginActivity as the screen that started the shell.
        assertEquals("LoginActivity", next.getStringExtra("activity"));
        assertTrue(isLogin());
        assertEquals(USER1, pref("userid"));
        assertEquals("张明", pref("name"));
        assertEquals("13900000001", pref("phone"));
        // The push alias is the user id stored above.
        assertEquals(USER1, JPushInterface.getAlias());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit("13900000001", "654321");
        // The toast text comes from the server reply, so the test waits for it instead of reading
        // it at once.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(isLogin());
    }

    @Test
    public void eachCheckHasItsToastAndSendsNothing() {
        // Ten digits, one short of a mobile number, fail the phone check.
        submit("1390000000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A five-character password fails the length check once the phone is valid.
        submit("13900000001", "12345");
        assertEquals("密码长度不符", ShadowToast.getTextOfLatestToast());
        // The box starts ticked, since the first two submits failed on other checks; this click
        // unticks it, so the third submit fails only on the agreement.
        click(login, R.id.tongyi);
        submit("13900000001", "123456");
        assertEquals("请阅读用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        // None of the three submits got past its check, so the screen is still open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestAndAgreementLinks() throws Exception {
        click(login, R.id.yonghuxieyi);
        Intent agreement = nextStarted(login);
        assertEquals(XieyiActivity.class.getName(), agreement.getComponent().getClassName());
        // The page it loads is on the server, under the screen's title.
        XieyiActivity page = Robolectric.buildActivity(XieyiActivity.class, agreement).setup().get();
        // Opens the URL the WebView last loaded and reads the page from the server.
        try (InputStream in = new URL(shadowOf((WebView) page.findViewById(com.dy.safetyinspection.R.id.webView1)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
        // The guest button enters the shell and finishes login without writing isLogin.
        click(login, R.id.youke_btn);
        assertEquals(BannerActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(isLogin());
    }
}
