package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.kefu.KefuActivity;
import com.calmemex.ddgj.activity.kefu.LiaotianActivity;
import com.calmemex.ddgj.activity.kefu.LiaotianBeans;
import com.calmemex.ddgj.beans.KefuOneBeans;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.service.DeviceBackService;
import com.calmemex.ddgj.service.XiaoxiMessageBeans;
import com.calmemex.ddgj.utils.FlexibleListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ChatTest extends HomeAreaTest {

    /** What the screens hand to the socket service. */
    public static class Socket {
        final List<SocketEventBeans> sent = new ArrayList<>();

        @Subscribe
        public void on(SocketEventBeans event) {
            sent.add(event);
        }
    }

    private final Socket socket = new Socket();

    @Before
    public void listen() {
        EventBus.getDefault().register(socket);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(socket);
    }

    private static void pullDown(FlexibleListView list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static void merchantSays(String text) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url("http://" + System.getProperty("safety.host") + ":6006/api/dtmanna/ADDChat")
                .post(new FormBody.Builder().add("Userid", "7").add("TargetId", "65").add("orole", "商家").add("stype", "2")
                        .add("Chatcontent", text).build()).build()).execute().close();
    }

    /**
     * The merchant chat: history 30 a page, oldest first, an older page on pull down; a message sent is stored by
     * ADDChat, shown and pushed to the socket.
     */
    @Test
    public void merchantChat() throws Exception {
        for (int i = 0; i < 30; i++) {
            merchantSays("消息" + i);
        }
        session("65");
        LiaotianActivity a = start(LiaotianActivity.class, new Intent().putExtra("replyId", "7").putExtra("replyType", "2")
                .putExtra("replyCode", "0x004401").putExtra("slogo", "/upload/shop/7.png").putExtra("shopid", "7"));
        FlexibleListView list = a.findViewById(R.id.kefu_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 30);
        assertEquals("消息29", ((LiaotianBeans.DataBean) list.getAdapter().getItem(29)).getChatcontent());
        pullDown(list);
        waitUntil(() -> list.getAdapter().getCount() == 33);
        assertEquals("您好，有什么可以帮您？", ((LiaotianBeans.DataBean) list.getAdapter().getItem(0)).getChatcontent());

        ((EditText) a.findViewById(R.id.fb_pinlun_edit)).setText("今天能到吗");
        click(a, R.id.fb_pinlun_btn);
        waitUntil(() -> list.getAdapter().getCount() == 34);
        assertEquals("今天能到吗", ((LiaotianBeans.DataBean) list.getAdapter().getItem(33)).getChatcontent());
        assertEquals("27", socket.sent.get(socket.sent.size() - 1).getToid());
        assertTrue(socket.sent.get(socket.sent.size() - 1).getSocketJson().contains("今天能到吗"));

        a.finish();
        LiaotianActivity again = start(LiaotianActivity.class, a.getIntent());
        FlexibleListView reread = again.findViewById(R.id.kefu_listview);
        waitUntil(() -> reread.getAdapter() != null);
        assertEquals("今天能到吗", ((LiaotianBeans.DataBean) reread.getAdapter().getItem(29)).getChatcontent());
    }

    private static Intent chatWith(String userid) {
        return new Intent().putExtra("replyId", userid).putExtra("replyType", "0").putExtra("replyCode", "0x004401").putExtra("shopid", userid);
    }

    /**
     * Two users, each with the socket service: a line he sends in his chat screen reaches her open chat screen as the
     * other side's row. Users of their own, so no socket service of an earlier test answers under their names.
     */
    @Test
    public void aLineReachesTheOthersChatScreen() throws Exception {
        session("66");
        ServiceController<DeviceBackService> hersService = Robolectric.buildService(DeviceBackService.class).create();
        LiaotianActivity hers = start(LiaotianActivity.class, chatWith("67"));
        // she is in once the socket passes a frame to her name
        try (java.net.Socket probe = new java.net.Socket(System.getProperty("safety.host"), 6666)) {
            sendOnceOnline(probe, new BufferedReader(new InputStreamReader(probe.getInputStream(), StandardCharsets.UTF_8)), "{\"flag\":\"01\",\"toname\":\"066\"}");
        }
        // her phone's bus is her own: her service doesn't send what his screen posts
        EventBus.getDefault().unregister(hersService.get());
        session("67");
        ServiceController<DeviceBackService> hisService = Robolectric.buildService(DeviceBackService.class).create();
        LiaotianActivity his = start(LiaotianActivity.class, chatWith("66"));
        FlexibleListView list = hers.findViewById(R.id.kefu_listview);
        // opening a chat without history greets the other side (code 0x002212): her first row
        waitUntil(() -> list.getAdapter() != null);
        ((EditText) his.findViewById(R.id.fb_pinlun_edit)).setText("在吗");
        click(his, R.id.fb_pinlun_btn);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        LiaotianBeans.DataBean row = (LiaotianBeans.DataBean) list.getAdapter().getItem(1);
        assertEquals("在吗", row.getChatcontent());
        assertEquals("0x004401", row.getCode());
        assertEquals("商家", row.getOrole());
        // a line longer than one read of her socket
        String longLine = new String(new char[1500]).replace("\0", "长");
        ((EditText) his.findViewById(R.id.fb_pinlun_edit)).setText(longLine);
        click(his, R.id.fb_pinlun_btn);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(longLine, ((LiaotianBeans.DataBean) list.getAdapter().getItem(2)).getChatcontent());
        hisService.destroy();
        hersService.destroy();
    }

    @Test
    public void refusesTheSeparator() {
        session("65");
        LiaotianActivity a = start(LiaotianActivity.class, new Intent().putExtra("replyId", "7").putExtra("replyType", "2")
                .putExtra("replyCode", "0x004401").putExtra("shopid", "7"));
        ((EditText) a.findViewById(R.id.fb_pinlun_edit)).setText("a|b");
        click(a, R.id.fb_pinlun_btn);
        waitForToast("含有非法字符 '|' ");
    }

    /** Customer service: the welcome message, a message sent to the socket and shown, an incoming one shown. */
    @Test
    public void customerService() {
        session("65");
        KefuActivity a = start(KefuActivity.class, new Intent());
        FlexibleListView list = a.findViewById(R.id.kefu_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.fb_pinlun_edit)).setText("你好");
        click(a, R.id.fb_pinlun_btn);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(socket.sent.get(0).getSocketJson().contains("你好"));
        EventBus.getDefault().post(new XiaoxiMessageBeans("请问有什么问题", "", ""));
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    /** Customer service: a message sent before the welcome has arrived is shown, and the welcome goes above it. */
    @Test
    public void customerServiceTakesAMessageBeforeTheWelcome() {
        session("65");
        KefuActivity a = Robolectric.buildActivity(KefuActivity.class, new Intent()).create().get();
        FlexibleListView list = a.findViewById(R.id.kefu_listview);
        ((EditText) a.findViewById(R.id.fb_pinlun_edit)).setText("你好");
        a.findViewById(R.id.fb_pinlun_btn).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("你好", ((KefuOneBeans.DataBean) list.getAdapter().getItem(1)).getContent());
    }

    /** Customer service: a message sent long after the welcome shows its time. */
    @Test
    public void customerServiceShowsTheTimeOfAMessageLongAfterTheWelcome() {
        session("65");
        KefuActivity a = start(KefuActivity.class, new Intent());
        FlexibleListView list = a.findViewById(R.id.kefu_listview);
        waitUntil(() -> list.getAdapter() != null);
        ((EditText) a.findViewById(R.id.fb_pinlun_edit)).setText("你好");
        click(a, R.id.fb_pinlun_btn);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.right_time).getVisibility());
    }
}
