/*
 * Covers the login screen. Each test builds a fresh LoginActivity, and submit fills the account
 * and password and taps the login button. An account with a single match finishes the screen,
 * starts the main screen, and stores the session in MMKV along with the JPush alias. An account
 * with several customers shows a picker list, and the chosen row decides the stored nick name. A
 * wrong password shows a toast and keeps the screen open. Missing consent, account or password are
 * each refused with their own toast.
 */
package com.dy.safetyinspection.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dy.safetyinspection.AppTest;
import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends AppTest {

    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(boolean agree, String account, String password) {
        if (agree) {
            // Clicking toggles the consent box, so callers that reuse the same screen must account
            // for its current state.
            click(login, R.id.xieyi_view);
        }
        ((EditText) login.findViewById(R.id.edit_user)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        click(login, R.id.login_btn);
    }

    @Test
    public void oneAccountOpensMainAndKeepsTheSession() {
        submit(true, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertEquals(MainActivityK.class.getName(), nextStarted(login).getComponent().getClassName());
        MMKV mmkv = MMKV.defaultMMKV();
        // The session lives in the default MMKV store as a login flag, the customer id and the
        // phone number.
        assertTrue(mmkv.decodeBool("isLogin"));
        assertEquals("c0000000-0000-4000-8000-000000000001", mmkv.decodeString("userid"));
        assertEquals("13800000001", mmkv.decodeString("Telephone"));
        // The push alias is the customer id with its hyphens removed.
        assertEquals("c0000000000040008000000000000001", JPushInterface.getAlias());
    }

    @Test
    public void severalAccountsArePickedFromTheList() {
        submit(true, "13800000002", "123456");
        RecyclerView list = login.findViewById(R.id.popRecycler);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.poplayout).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out the list binds its rows, so getChildAt(1) returns the second
        // account's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.itemLayout);
        String name = second.getText().toString();
        second.performClick();
        // Picking a row completes the login synchronously: the screen is already finishing and the
        // nick name is stored.
        assertTrue(login.isFinishing());
        assertEquals(name, MMKV.defaultMMKV().decodeString("NickName"));
        assertEquals(MainActivityK.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        submit(true, "13800000001", "654321");
        waitForToast("用户名或密码错误");
        // A refused login keeps the screen open so the user can retry.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void eachMissingInputHasItsToast() {
        // Consent is checked first, so valid credentials are still refused while the box is
        // unticked.
        submit(false, "13800000001", "123456");
        assertEquals("请阅读后勾选用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        submit(true, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // The box is still ticked from the previous submit. This click unticks it, so submit's own
        // click ticks it again and the password check is reached.
        click(login, R.id.xieyi_view);
        submit(true, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
