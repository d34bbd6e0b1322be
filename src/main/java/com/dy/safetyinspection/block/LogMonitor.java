package com.dy.safetyinspection.block;

import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

/**
 * Looper message logger: a message that keeps the main thread longer than BLOCK_MS is logged.
 */
public class LogMonitor implements Printer {

    private static final long BLOCK_MS = 1000;
    private long start;

    @Override
    public void println(String x) {
        if (x.startsWith(">>>>> Dispatching")) {
            start = SystemClock.uptimeMillis();
        } else if (x.startsWith("<<<<< Finished") && start > 0) {
            long took = SystemClock.uptimeMillis() - start;
            if (took > BLOCK_MS) {
                Log.w("BlockCanary", "main thread blocked " + took + " ms: " + x);
            }
        }
    }
}
