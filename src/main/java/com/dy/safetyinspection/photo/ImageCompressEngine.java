package com.dy.safetyinspection.photo;

import android.content.Context;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

import java.util.List;

/**
 * Single shared engine. The constructor is private, so obtain it through createCompressEngine.
 */
public class ImageCompressEngine implements CompressEngine {
    private ImageCompressEngine() {
    }

    private static ImageCompressEngine instance;

    /**
     * Create ImageCompressEngine
     */
    public static ImageCompressEngine createCompressEngine() {
        if (instance == null) {
            synchronized (ImageCompressEngine.class) {
                // Checked again under the lock so that threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new ImageCompressEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Compression hook; does nothing and does not call back.
     *
     * @param context   Context
     * @param list      数据源
     * @param call_back Listener
     */
    @Override
    public void onCompress(Context context, List<LocalMedia> list, OnCallbackListener<List<LocalMedia>> call_back) {

    }
}
