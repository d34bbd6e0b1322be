// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// The page side of a session: the session tells it what to load. No resources are served from a
// cache, so requestResource always leaves the load to the WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    /** Called once the WebView is bound; the session then has the page loaded. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** Returns a response for the resource, or null to let the WebView fetch it. */
    public Object requestResource(String url) {
        return null;
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
