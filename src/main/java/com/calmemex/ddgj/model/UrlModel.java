package com.calmemex.ddgj.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cn.ixtero.base.NetStaticString;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client behind every HttpGet/HttpPost of the older screens. Requests run on OkHttp's
 * threads; the callback comes on the main thread with the reply's body and the caller's tag, or
 * with the error's message when the request fails or the server answers with an error status.
 */
public class UrlModel {

    private static UrlModel instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UrlModel getInstance(Context context) {
        if (instance == null) {
            instance = new UrlModel();
        }
        return instance;
    }

    public void HttpGet(String url, int tag, UrlModelImp callback) {
        send(new Request.Builder().url(NetStaticString.local(url)), tag, callback);
    }

    /** Sends the parameters form-encoded. */
    public void HttpPost(String url, Map<String, String> params, int tag, UrlModelImp callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(new Request.Builder().url(NetStaticString.local(url)).post(form.build()), tag, callback);
    }

    private void send(Request.Builder request, final int tag, final UrlModelImp callback) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (!response.isSuccessful()) {
                    error(callback, "HTTP " + response.code());
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.showSuccess(body, tag);
                    }
                });
            }
        });
    }

    private void error(final UrlModelImp callback, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.showError(msg);
            }
        });
    }
}
