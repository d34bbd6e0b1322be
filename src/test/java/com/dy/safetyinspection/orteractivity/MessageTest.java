/*
 * Follows an unread notice from the home screen's ticker into the message list and opens it. The
 * list then marks it read and shows its text. After a pause and resume, the home ticker shows no
 * new message.
 */
package com.dy.safetyinspection.orteractivity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.home.TabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageTest extends TabTest {

    @Test
    public void readingTheUnreadNoticeMarksItReadOnTheServer() {
        loggedIn();
        ActivityController<MainActivityK> c = Robolectric.buildActivity(MainActivityK.class).setup();
        MainActivityK main = c.get();
        // Waiting for the ticker text means the home screen has loaded its messages before the
        // list is opened.
        waitUntil(() -> text(main, R.id.tvMarqueeOne).startsWith("巡检报告已生成"));
        click(main, R.id.message_layout);
        MessageActivity messages = follow(main, MessageActivity.class);
        waitUntil(() -> count(messages, R.id.message_recycler) == 3);
        View unread = rows(messages, R.id.message_recycler).getChildAt(0);
        assertEquals("未读", text(unread, R.id.state));
        // An unread row hides its text until it is tapped, while the read row below it shows its
        // text.
        assertEquals(View.GONE, unread.findViewById(R.id.explain).getVisibility());
        assertEquals(View.VISIBLE, rows(messages, R.id.message_recycler).getChildAt(1).findViewById(R.id.explain).getVisibility());

        tap(unread.findViewById(R.id.item_layout));
        waitUntil(() -> text(rows(messages, R.id.message_recycler).getChildAt(0), R.id.state).equals("已读"));
        assertEquals("您2024年3月的巡检报告已推送，请查看。", text(rows(messages, R.id.message_recycler).getChildAt(0), R.id.explain));

        // Cycling the main screen through pause and resume brings the ticker back with no unread
        // notice; trim ignores any padding around its text.
        c.pause().resume();
        waitUntil(() -> text(main, R.id.tvMarqueeOne).trim().equals("暂无新消息"));
    }
}
