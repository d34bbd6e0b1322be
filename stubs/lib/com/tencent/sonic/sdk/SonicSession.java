// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// A session for one URL. When its client is ready it loads the page: from the cache interceptor
// if that has data, else from the connection interceptor's connection, else straight from the URL.
package com.tencent.sonic.sdk;

import android.content.Intent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SonicSession {

    public final String srcUrl;
    final SonicSessionConfig config;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.srcUrl = url;
        this.config = config;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public void destroy() {
        destroyed = true;
        sessionClient = null;
    }

    void onClientReady() {
        if (destroyed || sessionClient == null) {
            return;
        }
        String data = SonicCacheInterceptor.cacheData(config.cacheInterceptor, this);
        if (data == null && config.connectionInterceptor != null) {
            data = readConnection(config.connectionInterceptor.getConnection(this, new Intent()));
        }
        if (data != null) {
            sessionClient.loadDataWithBaseUrl(srcUrl, data, "text/html", "utf-8", srcUrl);
        } else {
            sessionClient.loadUrl(srcUrl, null);
        }
    }

    void onClientPageFinished(String url) {
        SonicEngine.log("SonicSession", Log.INFO, "page finished: " + url);
    }

    private String readConnection(SonicSessionConnection connection) {
        if (connection == null) {
            return null;
        }
        try {
            if (connection.connect() != SonicSessionConnection.CONNECT_OK) {
                return null;
            }
            BufferedInputStream in = connection.getResponseStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            SonicEngine.log("SonicSession", Log.ERROR, "read connection failed: " + e);
            return null;
        } finally {
            connection.disconnect();
        }
    }
}
