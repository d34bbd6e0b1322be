/*
 * Drives the repair-request form end to end in one test. Each submit with a field missing or
 * invalid must raise that field's toast, in the order name, phone, address, agreement. Once the
 * form passes, a generated PNG is attached through the image picker, a note is typed and the
 * submit succeeds. The test then opens the requests list from the same screen and checks the
 * single stored row. Helpers such as click, start, waitForToast and row are inherited.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.NewWeihuActivity;
import com.calmemex.ddgj.activity.home.NewWeihuDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class RepairRequestTest extends HomeAreaTest {

    /**
     * Replaces the whole text of the view with that id; the cast fails if the view is not an
     * EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The consultation form's checks; an IT request with a photo (uploaded as Base64) is stored by the server and
     * listed, photo included, among the user's requests.
     */
    @Test
    public void requestIsStoredAndListed() throws Exception {
        // Camera and storage permissions are granted before the screen starts, so the image step
        // runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        session(UID);
        NewWeihuActivity a = start(NewWeihuActivity.class, new Intent());
        // An empty form stops at the first check, the name.
        click(a, R.id.fuwu_yuyue_btn);
        waitForToast("请输入姓名");
        type(a, R.id.name, "张明");
        // Ten digits, one short of a full mobile number, so the phone check fails even though the
        // field is filled.
        type(a, R.id.phone, "1390000000");
        click(a, R.id.fuwu_yuyue_btn);
        waitForToast("请输入电话号码");
        // Eleven digits pass the phone check, which moves the failure on to the address.
        type(a, R.id.phone, "13900000001");
        click(a, R.id.fuwu_yuyue_btn);
        waitForToast("请输入地址");
        click(a, R.id.select_view);
        click(a, R.id.fuwu_yuyue_btn);
        waitForToast("请同意示例应用服务协议");
        click(a, R.id.select_view);
        click(a, R.id.layout_left);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "router.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 ARGB bitmap compressed to PNG at quality 100 gives the picker a real
            // image file to return.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, R.id.upload_image);
        Intent pick = nextStarted(a);
        // The picker's result is delivered directly, with the file's Uri as data, in place of a
        // user choosing it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The counter beside the upload button reads 1 once the photo has been taken in.
        waitUntil(() -> text(a, R.id.upload_image_txt).equals("1"));
        type(a, R.id.beizhu, "路由器不能上网");
        click(a, R.id.fuwu_yuyue_btn);
        waitForToast("提交成功");

        click(a, R.id.right_layout);
        // The intent that right_layout started is launched as given, so the list opens exactly as
        // the app asked.
        NewWeihuDetailsActivity list = start(NewWeihuDetailsActivity.class, nextStarted(a));
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Exactly one row is expected, so this user must have no earlier requests when the test
        // starts.
        waitUntil(() -> count(rows) == 1);
        assertEquals("IT服务", ((TextView) row(rows, 0).findViewById(R.id.item_ordertype)).getText().toString());
        assertEquals("备注：路由器不能上网", ((TextView) row(rows, 0).findViewById(R.id.item_beuzhu)).getText().toString());
        // The row's grid holds one item, which is the uploaded photo.
        assertEquals(1, ((GridView) row(rows, 0).findViewById(R.id.itemgrid)).getAdapter().getCount());
    }
}
