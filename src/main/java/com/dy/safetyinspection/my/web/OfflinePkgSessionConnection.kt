package com.dy.safetyinspection.my.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.sonic.sdk.SonicSession
import com.tencent.sonic.sdk.SonicSessionConnection
import java.io.BufferedInputStream
import java.io.IOException

/**
 * Serves a session's page from the offline package shipped in the app's assets: the asset at the
 * URL's path ("index.html" for an empty path). Without that asset it reports an error and the
 * session loads the URL from the network instead.
 */
class OfflinePkgSessionConnection(context: Context, session: SonicSession, intent: Intent) :
    SonicSessionConnection(session, intent) {

    private val context: Context = context.applicationContext
    private var responseStream: BufferedInputStream? = null

    override fun connect(): Int {
        val path = Uri.parse(session.srcUrl).path?.trim('/') ?: ""
        return try {
            responseStream = BufferedInputStream(context.assets.open(if (path.isEmpty()) "index.html" else path))
            CONNECT_OK
        } catch (e: IOException) {
            CONNECT_ERROR
        }
    }

    override fun getResponseStream(): BufferedInputStream? = responseStream

    override fun disconnect() {
        try {
            responseStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        responseStream = null
    }
}
