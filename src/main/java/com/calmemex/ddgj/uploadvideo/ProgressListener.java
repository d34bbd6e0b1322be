/*
 * Receives upload progress as an amount done, a total and a finished flag.
 */
package com.calmemex.ddgj.uploadvideo;

/**
 * 监听上传进度接口
 */

public interface ProgressListener {

    void onProgress(long progress, long total, boolean isDone);

}
