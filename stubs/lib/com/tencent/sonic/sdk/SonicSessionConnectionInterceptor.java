// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// Gives a session the connection its page is read from.
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
