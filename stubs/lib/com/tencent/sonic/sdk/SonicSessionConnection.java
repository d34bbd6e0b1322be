// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// A source of the page HTML for a session. The stand-in reads it on the calling thread, so a
// connection is meant for local content (such as a package shipped with the app).
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;

public abstract class SonicSessionConnection {

    /** connect() result when the page can be read from getResponseStream(). */
    public static final int CONNECT_OK = 0;
    public static final int CONNECT_ERROR = -1;

    protected final SonicSession session;
    protected final Intent intent;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent != null ? intent : new Intent();
    }

    /** Opens the source; returns CONNECT_OK or an error code. */
    public abstract int connect();

    public abstract BufferedInputStream getResponseStream();

    public abstract void disconnect();
}
