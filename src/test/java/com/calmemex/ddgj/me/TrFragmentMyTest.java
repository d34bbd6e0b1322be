/*
 * Drives the Me tab fragments inside a host activity with Robolectric, checking what a guest and
 * signed-in users see and where each tap leads. Each test first sets the session in shared
 * preferences, by clearing them or by login, and then builds the fragment. It then clicks views
 * and inspects the started intents, the stored preferences and, through call, the server's profile
 * text. Results that come from the server arrive later than the click, so assertions on them go
 * through waitUntil rather than a single check.
 */
package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.home.MyBianjiEdittextActivity;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.my.TrFragmentMy;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShActivity1;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShSbActivity5;
import com.calmemex.ddgj.fragment.TrFragmentMy2;
import com.calmemex.ddgj.huodong.v1.JinpingDetailsActivity;
import com.calmemex.ddgj.huodong.v1.JinpingFanxianActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Me tab. */
public class TrFragmentMyTest extends MeTest {

    @Test
    public void aGuestIsSentToLogIn() {
        // Clearing every preference and committing synchronously leaves no session, so the
        // fragment is built in its guest state.
        prefs().edit().clear().commit();
        FragmentActivity host = host(new TrFragmentMy());
        assertEquals("点击登录", text(host, R.id.name));
        assertEquals(View.GONE, host.findViewById(R.id.bianji_layout).getVisibility());
        // For a guest, both the settings row and the avatar lead to the login screen instead of
        // their own action.
        click(host, R.id.setting_layout);
        assertTrue(opened(host, LoginActivity.class));
        click(host, R.id.head_iamge);
        assertTrue(opened(host, LoginActivity.class));
    }

    @Test
    public void olderMeTabLogsOutAfterAsking() {
        login(U1);
        FragmentActivity host = host(new TrFragmentMy2());
        assertEquals("张明", text(host, R.id.t_name));
        click(host, R.id.layout5);
        // The logout row asks through a dialog; the most recent dialog is the one it just opened.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm_dialog_cancel).performClick();
        // The session is checked through preferences: isLogin, read with a true default, must come
        // back false, and userid must be present and overwritten rather than removed, since a
        // missing key would return the null default and fail the match.
        assertFalse(prefs().getBoolean("isLogin", true));
        assertEquals("", prefs().getString("userid", null));
        assertTrue(opened(host, LoginActivity.class));
        // The host is finishing as well, not only covered by the login screen.
        assertTrue(host.isFinishing());
    }

    @Test
    public void certificationLabelOpensTheScreenOfItsState() {
        login(U2);
        FragmentActivity host = host(new TrFragmentMy());
        assertEquals("李华", text(host, R.id.name));
        // The certification label is filled from a server request, so the test polls for the
        // pending state before tapping it.
        waitUntil(() -> "待认证".equals(text(host, R.id.renzheng_text)));
        click(host, R.id.renzheng_layout);
        // In the pending state the label leads to QyRzShSbActivity5, and the activity row leads to
        // JinpingFanxianActivity.
        waitUntil(() -> opened(host, QyRzShSbActivity5.class));
        click(host, R.id.jingpinhuodong_layout);
        waitUntil(() -> opened(host, JinpingFanxianActivity.class));

        // A second user gets a fresh fragment, and the same two rows now lead to other screens, so
        // the destination follows the fetched certification state.
        login(U1);
        FragmentActivity first = host(new TrFragmentMy());
        waitUntil(() -> "去认证".equals(text(first, R.id.renzheng_text)));
        click(first, R.id.jingpinhuodong_layout);
        waitUntil(() -> opened(first, JinpingDetailsActivity.class));
        click(first, R.id.renzheng_layout);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Polls the for-result queue until an entry with a real request code appears, skipping
        // plain starts recorded with -1; the one-element array carries the hit out of the lambda,
        // because a lambda cannot assign a local variable.
        waitUntil(() -> (asked[0] = shadowOf(first).getNextStartedActivityForResult()) != null && asked[0].requestCode != -1);
        // A user who has not chosen an area is told to pick one and is sent to the city picker
        // before certification.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult city = asked[0];
        assertEquals(SelectCitySSXActivity.class.getName(), city.intent.getComponent().getClassName());
        // Replays the picker's answer with result code 1 and the extras the fragment reads; the
        // fragment then stores cityid under CityId and continues to QyRzShActivity1.
        shadowOf(first).receiveResult(city.intent, 1, new Intent().putExtra("city", "浦东新区").putExtra("cityid", "310115")
                .putExtra("cityCode", "021").putExtra("cityShen", "上海市").putExtra("cityShi", "上海市"));
        waitUntil(() -> opened(first, QyRzShActivity1.class));
        assertEquals("310115", prefs().getString("CityId", ""));
    }

    @Test
    public void avatarIsPickedUploadedAndStored() throws Exception {
        login(U1);
        // Permissions are granted up front, so the avatar tap goes straight to the content picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity host = host(new TrFragmentMy());
        click(host, R.id.head_iamge);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns a chosen file as the picker's result; the fragment uploads it and, once the
        // upload finishes, stores the server's path, upload/img/ followed by digits and .jpg,
        // under headerImage.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, picked("me.jpg"));
        waitUntil(() -> prefs().getString("headerImage", "").matches("upload/img/\\d+\\.jpg"));
        // The stored path must also appear in the server's profile, which shows that it was saved
        // remotely and not only in preferences.
        assertTrue(profile().contains(prefs().getString("headerImage", "")));
    }

    /**
     * Fetches the seed user's profile as raw text from the test server; checked exceptions are
     * rethrown as AssertionError so the method can be used inside lambdas and assertions without a
     * throws clause.
     */
    private static String profile() {
        try {
            return call("/api/user/GetUserInfo?account=13900000001");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nicknameIsEditedAndStored() throws Exception {
        login(U1);
        FragmentActivity host = host(new TrFragmentMy());
        click(host, R.id.bianji_layout);
        // The edit row starts the text editor for a result and passes the current name as the
        // title extra.
        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("张明", edit.getStringExtra("title"));
        // The editor is built as its own activity from that same intent, and its result code and
        // intent are then fed back to the host by hand.
        MyBianjiEdittextActivity editor = open(MyBianjiEdittextActivity.class, edit);
        ((android.widget.EditText) editor.findViewById(R.id.biaozhu_edit)).setText("张大明");
        click(editor, R.id.biaozhu_btn);
        ShadowActivity shadowEditor = shadowOf(editor);
        shadowOf(host).receiveResult(edit, shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        // The new name shows at once and is saved in preferences, but the server copy is polled
        // because it updates asynchronously.
        assertEquals("张大明", text(host, R.id.name));
        assertEquals("张大明", prefs().getString("name", ""));
        waitUntil(() -> profile().contains("张大明"));
    }
}
