/*
 * Glide bitmap transformation that center-crops to the requested size and then rounds the corners
 * with a radius fixed at construction. equals, hashCode and updateDiskCacheKey all include the
 * radius, so Glide keeps separate memory and disk cache entries for each radius.
 */
package com.dy.safetyinspection.home;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image to fill the target, then rounds its corners by radius dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.dy.safetyinspection.home.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(int radius) {
        // Converts dp to pixels with the system density and truncates: 5 dp at density 2.75 gives
        // 13 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop set on the same RequestOptions is replaced by this transform, so it is done here.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding after the crop puts the corners on the final outWidth by outHeight bitmap.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID's bytes followed by the radius as four big-endian bytes. Any change in
        // output needs a new ID, or disk-cached results of the old output are reused.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
