// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// Supplies the cached page HTML for a session; null means nothing cached, and the next
// interceptor in the chain (if any) is asked.
package com.tencent.sonic.sdk;

public abstract class SonicCacheInterceptor {

    private final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public SonicCacheInterceptor next() {
        return next;
    }

    public abstract String getCacheData(SonicSession session);

    static String cacheData(SonicCacheInterceptor interceptor, SonicSession session) {
        for (SonicCacheInterceptor i = interceptor; i != null; i = i.next()) {
            String data = i.getCacheData(session);
            if (data != null) {
                return data;
            }
        }
        return null;
    }
}
