/*
 * Callback for transfer progress: bytes read so far, total length, and whether the transfer is
 * done.
 */
package com.dy.safetyinspection.net;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);

}
