package com.calmemex.ddgj.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.SceneManagerActivity;
import com.calmemex.ddgj.activity.device.v380_device.NVPlayerPlayActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.cn.ixtero.base.NetStaticString;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;

/** The user's hosts and single devices in the scene list; a camera there logs in and is deleted. */
public class ScenesTest extends DdgjDeviceTest {

    @Test
    public void theSceneListsCameraLogsInToThePlayerAndIsDeletedFromTheServer() {
        SceneManagerActivity scenes = Robolectric.buildActivity(SceneManagerActivity.class).setup().get();
        ListView list = scenes.findViewById(R.id.scene_list);
        waitUntil(() -> list.getAdapter() != null);
        int rows = list.getAdapter().getCount();
        View camera = list.getAdapter().getView(row(list, R.id.item_text, "客厅摄像头"), null, list);
        camera.findViewById(R.id.item_layout).performClick();
        player(waitForStart(scenes, NVPlayerPlayActivity.class), "客厅摄像头", 10000001);

        camera.findViewById(R.id.deleteBtn).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == rows - 1);
    }

    /** A user whose only device is a camera deletes it: the list shows no row any more. */
    @Test
    public void deletingTheLastDeviceEmptiesTheList() throws Exception {
        logIn("103");
        new URL(NetStaticString.local(NetUtil.device_register() + "?userid=103&devflag=1&devname=1;1;3e;1&devid=A10000003")).openStream().close();
        SceneManagerActivity scenes = Robolectric.buildActivity(SceneManagerActivity.class).setup().get();
        ListView list = scenes.findViewById(R.id.scene_list);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        confirm();
        waitForToast("删除成功");
        waitUntil(() -> list.getChildCount() == 0);
    }

    /** The player opened with this intent shows the camera's name and that it is logged in. */
    static void player(Intent intent, String name, int number) {
        NVPlayerPlayActivity play = Robolectric.buildActivity(NVPlayerPlayActivity.class, intent).setup().get();
        assertEquals(name, text(play, R.id.player_name));
        assertTrue(text(play, R.id.player_state).startsWith("已登录  设备 " + number));
    }
}
