/*
 * Measures and empties the app's internal and external cache folders, with both public methods
 * walking the two folders through the recursive helpers below. Sizes are summed in bytes, then
 * scaled to one decimal place in KB, MB or GB.
 */
package com.calmemex.ddgj.activity.my.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches (internal and external cache folders): their size as text and their removal.
 */
public class DataCleanManager {

    /** The size of both caches, such as "12.5KB" or "1.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A missing external cache yields null, which sizeOf counts as 0. For example, 12,800
        // bytes gives 12.5KB, while 1,258,291 bytes gives 1228.8 KB and so moves on to 1.2MB.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Locale.ROOT fixes the decimal separator as a dot whatever the device language.
            return String.format(Locale.ROOT, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        return mb < 1024 ? String.format(Locale.ROOT, "%.1fMB", mb) : String.format(Locale.ROOT, "%.1fGB", mb / 1024);
    }

    /** Deletes what both caches hold, keeping the folders. */
    public static void clearAllCache(Context context) throws Exception {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) throws Exception {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // A folder's contents go first because a non-empty folder cannot be deleted; the first
            // failure throws and stops, leaving later entries in place.
            if (!child.delete()) {
                throw new Exception("cannot delete " + child);
            }
        }
    }
}
