/*
 * Hands the main looper's dispatch logging to a new LogMonitor, replacing any earlier printer.
 */
package com.dy.safetyinspection.block;

import android.os.Looper;

public class BlockCanary {

    public static void install() {
        LogMonitor logMonitor = new LogMonitor();
        Looper.getMainLooper().setMessageLogging(logMonitor);
    }
}
