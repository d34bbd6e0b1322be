// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// Holds the runtime and hands out sessions. There is no cache to fill ahead of time, so
// preCreateSession has nothing to prepare.
package com.tencent.sonic.sdk;

import android.util.Log;

public class SonicEngine {

    private static SonicEngine instance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        return url != null;
    }

    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null) {
            return null;
        }
        log("SonicEngine", Log.INFO, "createSession: " + url);
        return new SonicSession(url, sessionConfig != null ? sessionConfig : new SonicSessionConfig.Builder().build());
    }

    static void log(String tag, int level, String message) {
        SonicEngine engine = instance;
        if (engine != null) {
            engine.runtime.log(tag, level, message);
        }
    }
}
