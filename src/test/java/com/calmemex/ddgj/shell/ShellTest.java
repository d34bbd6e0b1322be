/*
 * Checks the BannerActivity shell. On creation it starts LocationService and then
 * DeviceBackService and shows the Home tab. My opens freely, while Orders sends a guest to
 * LoginActivity and opens once a session exists. A MyJPReceiver intent moves a running shell to
 * Orders. On start the shell fetches an update offer; accepting it asks for the unknown-sources
 * permission, downloads the package, offers it for install and leaves a notification whose
 * TransparencyNewActivity relaunches the install.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.activity.home.fragment.TrFragmentHome;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.my.TrFragmentMy;
import com.calmemex.ddgj.activity.order.fragment.TrFragmentOrder2;
import com.calmemex.ddgj.fragment.Myadapter_fragment;
import com.calmemex.ddgj.service.DeviceBackService;
import com.calmemex.ddgj.service.LocationService;
import com.calmemex.ddgj.service.TransparencyNewActivity;
import com.calmemex.ddgj.utils.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipInputStream;

public class ShellTest extends ShellAppTest {

    /**
     * The application under test, set before each test.
     */
    private Application app;

    /**
     * Grants every permission BannerActivity lists so no permission request interrupts the flows.
     */
    @Before
    public void permissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(new BannerActivity().permissions);
        // FileProvider keeps its roots in a static cache, made under an earlier test's own files directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The tab on show, with its view created. */
    private static Class<?> shown(BannerActivity banner) {
        MyViewPager pager = banner.findViewById(R.id.viewpager);
        Fragment tab = ((Myadapter_fragment) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(tab.isAdded() && tab.getView() != null);
        return tab.getClass();
    }

    @Test
    public void tabsOpenAndSwitchAndTheOrdersAskAGuestToLogIn() {
        ActivityController<BannerActivity> controller = Robolectric.buildActivity(BannerActivity.class).setup();
        BannerActivity banner = controller.get();
        // Services are started in this order; each call takes the next one.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DeviceBackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(TrFragmentHome.class, shown(banner));
        click(banner, R.id.rb_persondata);
        assertEquals(TrFragmentMy.class, shown(banner));
        click(banner, R.id.rb_order);
        // A guest tapping Orders is sent to login while the pager stays on My.
        assertEquals(LoginActivity.class.getName(), nextStarted(banner).getComponent().getClassName());
        assertEquals(TrFragmentMy.class, shown(banner));

        // Writes isLogin and the user id to "userInfoFile", which is what the Orders tab checks.
        session(USER1);
        click(banner, R.id.rb_order);
        assertEquals(TrFragmentOrder2.class, shown(banner));
        click(banner, R.id.rb_home);
        // an opened push notification brings the running shell to its Orders tab
        controller.newIntent(new Intent(app, BannerActivity.class).putExtra("activity", "MyJPReceiver"));
        // Page 1 is the Orders tab.
        assertEquals(1, ((MyViewPager) banner.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();
        // The offer appears only after the server's version reply, so the looper is stepped until
        // a dialog shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title carries the version the server reports.
        assertEquals("更新到 4.2", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting first asks, for a result, to allow installs from unknown sources.
        Intent ask = shadowOf(banner).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        // Dropped so the next started activity read below is the install, not this settings
        // request.
        shadowOf(app).clearNextStartedActivities();
        // RESULT_OK stands for the user allowing the installs, which lets the download begin.
        shadowOf(banner).receiveResult(ask, Activity.RESULT_OK, null);

        // The download runs asynchronously; the install intent appears when it finishes.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is the download's, and its tap intent is checked next.
        Notification progress = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(progress.contentIntent).getSavedIntent();
        assertEquals(TransparencyNewActivity.class.getName(), open.getComponent().getClassName());
        // The extra "intent" holds the path of the downloaded package.
        File apk = new File(open.getStringExtra("intent"));
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(apk.toPath()))) {
            // The package is a zip whose first entry is assets/version.txt, so the file holds the
            // server's content.
            assertEquals("assets/version.txt", zip.getNextEntry().getName());
        }

        // Opening the notification's screen must start the same install again and then finish.
        Activity opened = Robolectric.buildActivity(TransparencyNewActivity.class, open).setup().get();
        Intent again = nextStarted(opened);
        assertEquals(install.getData(), again.getData());
        assertTrue(opened.isFinishing());
    }
}
