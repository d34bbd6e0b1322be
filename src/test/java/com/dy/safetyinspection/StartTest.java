/*
 * Drives the splash screen under Robolectric through its first-launch consent panel and its
 * logged-in path. Agreeing stores the consent flag in the default MMKV store, initializes JPush
 * and leads to the login screen. Refusing finishes the screen without storing the flag. The two
 * links in the consent text open the agreement page and the privacy page. A logged-in session
 * skips the panel and moves on to the main screen, and destroying the splash before that move must
 * leave no screen started.
 */
package com.dy.safetyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dy.safetyinspection.home.XieyiActivity;
import com.dy.safetyinspection.home.YonghuXieyiActivity;
import com.dy.safetyinspection.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentAndAgreeingGoesToLogin() {
        ActivityController<LogoActivity> c = Robolectric.buildActivity(LogoActivity.class).setup();
        LogoActivity logo = c.get();
        // With no consent stored, the consent panel starts out visible.
        assertEquals(View.VISIBLE, logo.findViewById(R.id.xieyi_layout).getVisibility());
        click(logo, R.id.textView12);
        assertEquals("true", MMKV.defaultMMKV().decodeString("XIEYI"));
        assertTrue(JPushInterface.isInitialized());
        waitUntil(logo::isFinishing);
        // The started intent is read only after the splash has finished, because the move to login
        // is not immediate.
        assertEquals(LoginActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
    }

    @Test
    public void consentLinksOpenTheAgreementAndThePrivacyPolicy() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        TextView t2 = logo.findViewById(R.id.t2);
        ClickableSpan[] links = ((Spanned) t2.getText()).getSpans(0, t2.getText().length(), ClickableSpan.class);
        // The order of the spans fixes the mapping checked below: the first link opens the user
        // agreement screen and the second opens the privacy policy screen.
        assertEquals(2, links.length);
        links[0].onClick(t2);
        assertEquals(YonghuXieyiActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
        links[1].onClick(t2);
        assertEquals(XieyiActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
    }

    @Test
    public void refusingConsentCloses() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        click(logo, R.id.textView11);
        assertTrue(logo.isFinishing());
        // Refusal must leave the key unset, so decodeString returns null.
        assertEquals(null, MMKV.defaultMMKV().decodeString("XIEYI"));
    }

    @Test
    public void loggedInUserGoesStraightToMain() {
        loggedIn();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // A stored session hides the consent panel entirely.
        assertEquals(View.GONE, logo.findViewById(R.id.xieyi_layout).getVisibility());
        waitUntil(logo::isFinishing);
        assertEquals(MainActivityK.class.getName(), nextStarted(logo).getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItMovesOnOpensNothing() {
        loggedIn();
        ActivityController<LogoActivity> c = Robolectric.buildActivity(LogoActivity.class).setup();
        // The splash is torn down before its delayed move can run. The one-second wait below gives
        // that move time to fire, and still no intent may have been started.
        c.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(null, nextStarted(c.get()));
    }
}
