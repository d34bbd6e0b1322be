package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.HelpActivity;
import com.calmemex.ddgj.activity.my.QianBaoActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 6: settings, help and the wallet. */
public class SettingsTest extends MeTest {

    @Test
    public void helpTogglesItsAnswersAndDialsTheHotline() {
        login(U1);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.rv_service);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        View answer = row.findViewById(R.id.tv_feedback_and_help_content);
        assertEquals("2、忘记密码怎么办？", ((android.widget.TextView) row.findViewById(R.id.tv_feedback_and_help_title)).getText().toString());
        assertFalse(answer.isShown());
        row.findViewById(R.id.ll_feedback_and_help).performClick();
        assertTrue(answer.isShown());
        row.findViewById(R.id.ll_feedback_and_help).performClick();
        assertFalse(answer.isShown());

        click(help, R.id.phone_layout);
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        QianBaoActivity wallet = Robolectric.buildActivity(QianBaoActivity.class).setup().get();
        assertEquals(3, ((TabLayout) wallet.findViewById(R.id.tabLayout)).getTabCount());
        click(wallet, R.id.tixian_text);
        assertEquals("您的余额为0", ShadowToast.getTextOfLatestToast());
    }
}
