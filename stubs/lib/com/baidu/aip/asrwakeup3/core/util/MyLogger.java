// Stand-in for the util module of Baidu's speech samples: its log.
package com.baidu.aip.asrwakeup3.core.util;

import android.util.Log;

public class MyLogger {

    public static void info(String message) {
        Log.i("MyLogger", message);
    }
}
