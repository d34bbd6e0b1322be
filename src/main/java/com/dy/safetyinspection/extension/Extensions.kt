package com.dy.safetyinspection.extension

import android.util.Log
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSessionConfig

fun logI(tag: String, msg: String) {
    Log.i(tag, msg)
}

/**
 * Asks the Sonic engine to prepare a session for the url ahead of the page opening. Nothing happens
 * before the engine exists (FuwuXieyiActivity creates it on first use); the result says whether a
 * session was prepared.
 */
fun preCreateSession(url: String): Boolean {
    if (!SonicEngine.isGetInstanceAllowed()) {
        return false
    }
    return SonicEngine.getInstance().preCreateSession(url, SonicSessionConfig.Builder().setSupportLocalServer(true).build())
}
