/*
 * Builds a multipart body whose one part is the file and wraps it in Progress, so each chunk
 * written to the network is reported. It then queues the call on a shared OkHttp client. The
 * callback gets OkHttp's usual result, or gets onFailure at once on the calling thread when the
 * file cannot be read.
 */
package com.calmemex.ddgj.uploadvideo;

import com.cn.ixtero.base.NetStaticString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a file as multipart/form-data (field "file"), reporting progress as it is sent; a file that
 * can't be read fails at once.
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void postFile2(String url, final ProgressListener listener, Callback callback, File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(NetStaticString.local(url)).post(new Progress(body, listener)).build();
        Call call = client.newCall(request);
        // The Call is created before this check so that onFailure has a real Call to receive. For
        // an unreadable file nothing is sent.
        if (!file.canRead()) {
            callback.onFailure(call, new FileNotFoundException(file.getPath()));
            return;
        }
        call.enqueue(callback);
    }

    /** Passes the body through, counting the bytes written. */
    private static final class Progress extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        Progress(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing starts; each progress report compares the running count
            // with this total.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Counts bytes as they pass to the real sink. For example, a 1000-byte body
                    // sent as 512 and then 488 bytes reports (512, 1000, false) and then (1000,
                    // 1000, true).
                    written += byteCount;
                    if (listener != null) {
                        listener.onProgress(written, total, written == total);
                    }
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds back the tail of the body. Without this flush the last bytes, and
            // the final progress report, would not reach the sink here.
            counting.flush();
        }
    }
}
