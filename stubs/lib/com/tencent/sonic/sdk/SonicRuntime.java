// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// Written from this app's callers only: holds the application context and the engine's log hook.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract void log(String tag, int level, String message);
}
