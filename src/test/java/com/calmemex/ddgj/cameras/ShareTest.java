/*
 * Tests of the share-group screens against the server: adding a member by a scanned id, the member
 * seeing the owner's devices, removing the member and then the group, refusals when scanning, and
 * the QR code that carries the user's id. The first test switches the session between USER and
 * MEMBER with logIn and keeps using the owner's screen after switching back. The QR test decodes
 * the shown bitmap with ZXing.
 */
package com.calmemex.ddgj.cameras;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.SceneManagerActivity;
import com.calmemex.ddgj.activity.device.shareactivity.ShareHomeActivity;
import com.calmemex.ddgj.activity.device.shareactivity.ShareQzManagerActivity;
import com.calmemex.ddgj.activity.device.shareactivity.ShareScCodeActivity;
import com.calmemex.ddgj.activity.shebei.ZxingActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** The user's share group added to, listed and removed on the server, and the QR code to join it. */
public class ShareTest extends DdgjDeviceTest {

    @Test
    public void aScannedUserJoinsTheGroupSeesItsDevicesAndIsRemovedThenTheGroup() {
        ShareHomeActivity share = Robolectric.buildActivity(ShareHomeActivity.class).setup().get();
        click(share, R.id.sharelayout3);
        // The first picker entry leads to the scanner, which is started with type "1".
        pick(0);
        Intent scan = waitForStart(share, ZxingActivity.class);
        assertEquals("1", scan.getStringExtra("type"));
        ZxingActivity scanner = Robolectric.buildActivity(ZxingActivity.class, scan).setup().get();
        // The scan result is delivered by calling the callback directly with MEMBER's id.
        scanner.onScanQRCodeSuccess(MEMBER);
        waitForToast("添加成功");

        logIn(MEMBER);
        SceneManagerActivity scenes = Robolectric.buildActivity(SceneManagerActivity.class).setup().get();
        ListView devices = scenes.findViewById(R.id.scene_list);
        waitUntil(() -> devices.getAdapter() != null);
        // row throws AssertionError when no row matches, so finding the owner's camera is the
        // check and the result is not needed.
        row(devices, R.id.item_text, "客厅摄像头");

        // The session goes back to the owner before the manager screen loads, so its list is the
        // owner's group.
        logIn(USER);
        click(share, R.id.sharelayout2);
        ShareQzManagerActivity manager = Robolectric.buildActivity(ShareQzManagerActivity.class, waitForStart(share, ShareQzManagerActivity.class)).setup().get();
        ListView members = manager.findViewById(R.id.listview);
        // The list must hold exactly the one member just added.
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        assertEquals("李华", text(members.getAdapter().getView(0, null, members), R.id.item_name));
        members.getAdapter().getView(0, null, members).findViewById(R.id.delete_btn).performClick();
        confirm();
        // Deleting the member and confirming leaves the list empty.
        waitUntil(() -> members.getAdapter().getCount() == 0);

        click(manager, R.id.del_layout);
        confirm();
        // Deleting the whole group closes the manager screen.
        waitUntil(manager::isFinishing);
    }

    @Test
    public void scanningOnesOwnCodeOrAnUnknownOneIsRefused() {
        ZxingActivity scanner = Robolectric.buildActivity(ZxingActivity.class, new Intent().putExtra("type", "1")).setup().get();
        scanner.onScanQRCodeSuccess(USER);
        // Scanning one's own id with type "1" is refused with "不能添加自己".
        waitForToast("不能添加自己");
        scanner = Robolectric.buildActivity(ZxingActivity.class, new Intent().putExtra("type", "2")).setup().get();
        scanner.onScanQRCodeSuccess("u-nobody");
        // An unknown id scanned with type "2" is refused with "用户不存在".
        waitForToast("用户不存在");
    }

    @Test
    public void theQrCodeCarriesTheUsersId() throws Exception {
        ShareScCodeActivity code = Robolectric.buildActivity(ShareScCodeActivity.class).setup().get();
        ImageView image = code.findViewById(R.id.iv_about_us_qr_code);
        // The image holds a BitmapDrawable only once the code has been generated.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The ARGB pixels are copied into an int array, the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader that the image holds only the code, and the decoded text
        // must equal USER, "101".
        assertEquals(USER, new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void withoutAUserIdNoCodeIsMade() {
        logIn("");
        // Only the toast is checked, so setup() runs without keeping the activity.
        Robolectric.buildActivity(ShareScCodeActivity.class).setup();
        waitForToast("生成中文二维码失败");
    }
}
