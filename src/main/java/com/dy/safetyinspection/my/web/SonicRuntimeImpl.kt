package com.dy.safetyinspection.my.web

import android.app.Application
import android.util.Log
import com.tencent.sonic.sdk.SonicRuntime

/**
 * The Sonic engine's hooks into the app: the application context and logging.
 */
class SonicRuntimeImpl(application: Application) : SonicRuntime(application) {

    override fun log(tag: String, level: Int, message: String) {
        Log.println(level, tag, message)
    }
}
