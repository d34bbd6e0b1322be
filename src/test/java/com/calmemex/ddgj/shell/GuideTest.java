/*
 * Robolectric check of the intro guide: its pager holds three pages, and the skip button pressed
 * on the last page starts BannerActivity and finishes the guide.
 */
package com.calmemex.ddgj.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.activity.introduction.QidongActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends ShellAppTest {

    @Test
    public void threePagesAndTheLastOpensTheShell() {
        QidongActivity guide = Robolectric.buildActivity(QidongActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_ViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of pages 0 to 2; passing false jumps there without a scroll
        // animation.
        pager.setCurrentItem(2, false);
        // Runs the pending main-looper work from the page change, so the skip button reflects the
        // last page before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(guide, R.id.btn_skip);
        assertEquals(BannerActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
