package com.dy.safetyinspection.my.web

import android.content.Intent
import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * The "sonic" object seen by the page's JavaScript. It reports the launch timestamps the intent
 * carries: clickTime (put by FuwuXieyiActivity.start) and loadUrlTime (put just before the page
 * load). A missing timestamp is reported as -1.
 */
class SonicJavaScriptInterface(private val sessionClient: SonicSessionClientImpl?, private val intent: Intent) {

    @JavascriptInterface
    fun getPerformance(): String {
        val result = JSONObject()
        result.put("clickTime", intent.getLongExtra("clickTime", -1))
        result.put("loadUrlTime", intent.getLongExtra("loadUrlTime", -1))
        return result.toString()
    }
}
