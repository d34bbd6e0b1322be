// Stand-in for the hecheng module of Baidu's speech samples: checks a synthesizer's settings and
// sends itself to the handler as message 100; obtainDebugMessage names what is missing.
package com.baidu.aip.asrwakeup3.core.hecheng;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class AutoCheck {

    private static AutoCheck instance;
    private String report = "";

    public static synchronized AutoCheck getInstance(Context context) {
        if (instance == null) {
            instance = new AutoCheck();
        }
        return instance;
    }

    public void check(InitConfig config, Handler handler) {
        StringBuilder sb = new StringBuilder();
        note(sb, "appId", config.appId);
        note(sb, "appKey", config.appKey);
        note(sb, "secretKey", config.secretKey);
        if (config.listener == null) {
            sb.append("[ERROR] listener is null\n");
        }
        synchronized (this) {
            report = sb.length() == 0 ? "[INFO] " + config.ttsMode + " ok" : sb.toString();
        }
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    private static void note(StringBuilder sb, String name, String value) {
        if (value == null || value.isEmpty()) {
            sb.append("[ERROR] ").append(name).append(" is empty\n");
        }
    }

    public String obtainDebugMessage() {
        return report;
    }
}
