/*
 * Tests the QR scan screen started with type "1". The first test checks that the scan box is
 * visible again after the screen goes through pause, stop, restart and resume. The second feeds
 * the screen a picture instead of the camera. qrPicture renders a real QR code into a PNG in the
 * cache directory, and the picker's result hands back that file's path. The screen must decode the
 * code, reach the server, answer with a success toast and finish.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.shebei.ZxingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Native graphics mode gives real bitmap pixels and PNG encoding, which a decodable QR picture
 * needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanShareTest extends HomeAreaTest {

    /**
     * Encodes the text as a 300 by 300 QR matrix, paints each true module opaque black
     * (0xFF000000) and every other pixel opaque white, and returns the PNG's path. Each call
     * overwrites the same share.png.
     */
    private static String qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Back on the scan screen after another app, the camera scans again. */
    @Test
    public void scanningGoesOnAfterReturning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        session(UID);
        ActivityController<ZxingActivity> scan = Robolectric.buildActivity(ZxingActivity.class, new Intent().putExtra("type", "1")).setup();
        // Walks the screen through the lifecycle of leaving for another app and coming back; the
        // check below fails if the scan box is still hidden afterwards.
        scan.pause().stop().restart().start().resume();
        ZXingView view = scan.get().findViewById(R.id.zxingview);
        assertEquals(View.VISIBLE, view.getScanBoxView().getVisibility());
    }

    /** A QR code decoded from a picked picture joins that user to my share group on the server. */
    @Test
    public void pictureCodeAddsTheShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        session(UID);
        ZxingActivity a = start(ZxingActivity.class, new Intent().putExtra("type", "1"));
        click(a, R.id.message_layout);
        Intent pick = nextStarted(a);
        // The gallery button must open the multi-image selector, whose result extra select_result
        // carries the picked paths.
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // A single picture whose code holds the text "102".
        picked.add(qrPicture("102"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitForToast("添加成功");
        // The screen finishes itself once the share has been added.
        assertTrue(a.isFinishing());
    }
}
