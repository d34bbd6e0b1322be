/*
 * Checks the message list for UID. The first tab shows the user's two messages. Selecting the
 * third tab narrows the list to the one platform message, with rows read through the adapter's
 * getView.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.MessageListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class MessageListTest extends HomeAreaTest {

    /** The user's messages, filtered by the three tabs (service, goods, platform); another user's are not shown. */
    @Test
    public void tabsFilterTheUsersMessages() {
        session(UID);
        MessageListActivity a = start(MessageListActivity.class, new Intent());
        ListView list = a.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("工程师已出发", ((TextView) row(list, 1).findViewById(R.id.item_content)).getText().toString());
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("系统将于今晚维护", ((TextView) row(list, 0).findViewById(R.id.item_content)).getText().toString());
    }
}
