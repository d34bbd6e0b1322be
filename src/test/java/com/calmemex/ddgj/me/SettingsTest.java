/*
 * Tests the settings, help and wallet screens for U1. Settings must show the uid and version and
 * measure and clear the cache. It must log out only on confirmation and tell the socket to close.
 * It must offer a newer version whose download waits for permission to install unknown apps. Help
 * must list five questions whose answers toggle, plus a hotline that opens the dialer. The wallet
 * must have three tabs and refuse a withdrawal at a zero balance. answer handles the confirmation
 * dialogs, and a subscriber on the default EventBus catches the socket message.
 */
package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.HelpActivity;
import com.calmemex.ddgj.activity.my.QianBaoActivity;
import com.calmemex.ddgj.activity.my.SettingActivity;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings, help and the wallet. */
public class SettingsTest extends MeTest {

    /** Catches what the settings screen tells the socket. */
    public static class Socket {
        SocketEventBeans told;

        @Subscribe
        public void on(SocketEventBeans event) {
            told = event;
        }
    }

    /**
     * Presses the confirm button if its text equals the wanted label and the cancel button
     * otherwise, so a label on neither button presses cancel.
     */
    private static void answer(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = ((android.widget.TextView) dialog.findViewById(R.id.confirm_dialog_confirm)).getText().toString().equals(button)
                ? R.id.confirm_dialog_confirm : R.id.confirm_dialog_cancel;
        dialog.findViewById(id).performClick();
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        login(U1);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 3 * 1024 + 512 = 3584 bytes, which the screen shows as 3.5KB, to one decimal.
        Files.write(cached.toPath(), new byte[3 * 1024 + 512]);
        SettingActivity settings = open(SettingActivity.class);
        assertEquals(U1, text(settings, R.id.yonghuid_text));
        assertEquals("4.1", text(settings, R.id.banben_text));
        assertEquals("3.5KB", text(settings, R.id.huancun_text));

        click(settings, R.id.layout2);
        answer("确定");
        // After confirming, the size drops to 0.0KB and the file is deleted.
        waitUntil(() -> "0.0KB".equals(text(settings, R.id.huancun_text)));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsTheUserAndClosesTheSocket() {
        login(U1);
        Socket socket = new Socket();
        // Registered before the screen opens, so the close event posted on logout is caught.
        EventBus.getDefault().register(socket);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.layout3);
        // Cancel leaves the screen open and the isLogin flag set.
        answer("取消");
        assertFalse(settings.isFinishing());
        assertTrue(prefs().getBoolean("isLogin", false));

        click(settings, R.id.layout3);
        answer("退出");
        // Unregistering stops further deliveries; told still holds the event from logout.
        EventBus.getDefault().unregister(socket);
        assertTrue(settings.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", true));
        // The default here is null, so the check shows that logout writes empty strings for userid
        // and phone rather than removing them.
        assertEquals("", prefs().getString("userid", null));
        assertEquals("", prefs().getString("phone", null));
        assertEquals("close", socket.told.getToType());
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() {
        login(U1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.REQUEST_INSTALL_PACKAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // With package installs not allowed, the download must first ask for the unknown-sources
        // setting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.layout1);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer names a newer version than the 4.1 shown on the settings screen.
        assertEquals("更新到 4.2", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent allow = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Returning from that setting with RESULT_OK is what produces the download toast.
        shadowOf(settings).receiveResult(allow, Activity.RESULT_OK, null);
        assertEquals("新版本已开始下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpTogglesItsAnswersAndDialsTheHotline() {
        login(U1);
        HelpActivity help = open(HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.rv_service);
        // Measuring and laying out the list at 1080 by 2000 makes it create its row views, which
        // getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        // The second row, holding the second of the five questions.
        View row = list.getChildAt(1);
        View answer = row.findViewById(R.id.tv_feedback_and_help_content);
        assertEquals("2、忘记密码怎么办？", ((android.widget.TextView) row.findViewById(R.id.tv_feedback_and_help_title)).getText().toString());
        assertFalse(answer.isShown());
        // Each tap on the row header toggles the answer's visibility.
        row.findViewById(R.id.ll_feedback_and_help).performClick();
        assertTrue(answer.isShown());
        row.findViewById(R.id.ll_feedback_and_help).performClick();
        assertFalse(answer.isShown());

        click(help, R.id.phone_layout);
        Intent dial = nextStarted(help);
        // ACTION_DIAL only fills the number into the dialer; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        QianBaoActivity wallet = open(QianBaoActivity.class);
        assertEquals(3, ((TabLayout) wallet.findViewById(R.id.tabLayout)).getTabCount());
        click(wallet, R.id.tixian_text);
        // The wallet refuses a withdrawal when the balance is zero.
        assertEquals("您的余额为0", ShadowToast.getTextOfLatestToast());
    }
}
