package com.calmemex.ddgj.cameras;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.shareactivity.ShareQzManagerActivity;
import com.calmemex.ddgj.activity.device.shareactivity.ShareScCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** Issue 12, job 5: the user's share group listed and removed on the server, and the QR code to join it. */
public class ShareTest extends DdgjDeviceTest {

    @Test
    public void theGroupsMemberIsListedAndRemovedThenTheGroup() {
        ShareQzManagerActivity manager = Robolectric.buildActivity(ShareQzManagerActivity.class).setup().get();
        ListView members = manager.findViewById(R.id.listview);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        assertEquals("李华", text(members.getAdapter().getView(0, null, members), R.id.item_name));

        members.getAdapter().getView(0, null, members).findViewById(R.id.delete_btn).performClick();
        confirm();
        waitUntil(() -> members.getAdapter().getCount() == 0);

        click(manager, R.id.del_layout);
        confirm();
        waitUntil(manager::isFinishing);
    }

    @Test
    public void theQrCodeCarriesTheUsersId() throws Exception {
        ShareScCodeActivity code = Robolectric.buildActivity(ShareScCodeActivity.class).setup().get();
        ImageView image = code.findViewById(R.id.iv_about_us_qr_code);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(USER, new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void withoutAUserIdNoCodeIsMade() {
        logIn("");
        Robolectric.buildActivity(ShareScCodeActivity.class).setup();
        waitForToast("生成中文二维码失败");
    }
}
