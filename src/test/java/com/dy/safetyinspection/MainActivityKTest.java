/*
 * Checks MainActivityK with the session from loggedIn. The three radio tabs show one fragment and
 * hide the others while keeping the same fragment instances. Back must be pressed twice within two
 * seconds to leave; a later second press only warns again.
 */
package com.dy.safetyinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityKTest extends AppTest {

    private MainActivityK main;

    @Before
    public void open() {
        // The session must be stored before the screen is built, since the My tab shows its phone
        // number.
        loggedIn();
        main = Robolectric.buildActivity(MainActivityK.class).setup().get();
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        assertTrue(main.getHomeFragment().isVisible());
        click(main, R.id.r2);
        assertTrue(main.getOrderFragment().isVisible());
        assertTrue(main.getHomeFragment().isHidden());
        click(main, R.id.r3);
        assertTrue(main.getMyFragment().isVisible());
        assertEquals("13800000001", text(main, R.id.phone));
        Object home = main.getHomeFragment();
        click(main, R.id.r1);
        // Same instance after switching back, so tabs hide and show fragments instead of
        // recreating them.
        assertSame(home, main.getHomeFragment());
        assertTrue(main.getHomeFragment().isVisible());
        assertTrue(main.getOrderFragment().isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The first press only warns and keeps the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        main.onBackPressed();
        // A real 2.1-second sleep, just past the two-second window, makes the next press count as
        // a first press.
        Thread.sleep(2100);
        // Cleared so the assertion sees a toast from the second press, not the one left by the
        // first.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the warned one, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
