/*
 * Shows one web page in a WebView, with the title bar, back handling and loading mode all driven
 * by intent extras. onCreate reads the extras first because preloadInitVasSonic uses mode and
 * linkUrl to decide whether to create a Sonic session and bind a SonicSessionClientImpl to it.
 * initView then either hands the WebView to that client or loads linkUrl directly. The inner
 * WebViewClient sends resource requests and page-finish events to the session when one exists, and
 * the chrome client updates the title unless it is fixed. The companion start builds the launching
 * intent with the same extra keys that initParams reads.
 */
package com.dy.safetyinspection.my

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.extension.logI
import com.dy.safetyinspection.extension.preCreateSession
import com.dy.safetyinspection.my.web.OfflinePkgSessionConnection
import com.dy.safetyinspection.my.web.SonicJavaScriptInterface
import com.dy.safetyinspection.my.web.SonicRuntimeImpl
import com.dy.safetyinspection.my.web.SonicSessionClientImpl
import com.dy.safetyinspection.utils.GlobalUtil
import com.tencent.sonic.sdk.SonicCacheInterceptor
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSession
import com.tencent.sonic.sdk.SonicSessionConfig
import com.tencent.sonic.sdk.SonicSessionConnection
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor

class FuwuXieyiActivity : BaseActivity() {

    /**
     * Non-null only when mode is not MODE_DEFAULT and SonicEngine returned a session; onDestroy
     * destroys and clears it.
     */
    private var sonicSession: SonicSession? = null
    /**
     * Set only together with sonicSession; while it is null, initView loads linkUrl straight into
     * the WebView.
     */
    private var sonicSessionClient: SonicSessionClientImpl? = null

    /**
     * Title bar text; onReceivedTitle replaces it with page titles unless isTitleFixed is true.
     */
    private var title = ""
    /**
     * Starts as the LINK_URL extra and is overwritten with every URL reported to onPageStarted, so
     * it follows redirects and link taps.
     */
    private var linkUrl = ""
    private var isShare = false
    private var isTitleFixed = false
    /**
     * Any value other than MODE_DEFAULT gets a session, and only MODE_SONIC_WITH_OFFLINE_CACHE
     * adds the offline interceptors; MODE_SONIC gets a plain session.
     */
    private var mode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before preloadInitVasSonic, which reads mode and linkUrl to create the session.
        initParams()
        // The session is created before setContentView, so it exists before the WebView does;
        // initView attaches the WebView to it afterwards.
        preloadInitVasSonic()
        setStatusBarBackground(this, R.color.white)
        setContentView(R.layout.activity_fuwu_xieyi)
        initView()
    }

    /**
     * Back walks the WebView history before leaving the activity, the same rule back_layout's
     * click listener follows.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
            return
        }
        finish()
    }

    override fun onDestroy() {
        // The WebView is destroyed first, then the session is destroyed and the field cleared so
        // the null checks elsewhere skip Sonic.
        findViewById<WebView>(R.id.webView).destroy()
        if (null != sonicSession) {
            sonicSession!!.destroy()
            sonicSession = null
        }
        super.onDestroy()
    }

    private fun initParams() {
        // Missing extras fall back: the title to the app name, linkUrl to DEFAULT_URL, both flags
        // to false and mode to MODE_DEFAULT.
        title = intent.getStringExtra(TITLE) ?: GlobalUtil.getAppName()
        linkUrl = intent.getStringExtra(LINK_URL) ?: DEFAULT_URL
        isShare = intent.getBooleanExtra(IS_SHARE, false)
        isTitleFixed = intent.getBooleanExtra(IS_TITLE_FIXED, false)
        mode = intent.getIntExtra(PARAM_MODE, MODE_DEFAULT)
    }

    private fun initView() {
        initTitleBar()
        initWebView()
        // With a session client, the client receives the WebView and is told it is ready, and
        // loadUrl is not called here.
        if (null != sonicSessionClient) {
            sonicSessionClient!!.bindWebView(findViewById(R.id.webView))
            sonicSessionClient!!.clientReady()
        } else { // default mode
            findViewById<WebView>(R.id.webView).loadUrl(linkUrl)
        }
    }

    private fun initTitleBar() {
        val tvTitle = findViewById<View>(R.id.tvTitle) as TextView
        tvTitle.text = title
    }

    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        // Mixed content mode exists only from API 21; on those versions HTTP subresources on HTTPS
        // pages are blocked.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).removeJavascriptInterface("searchBoxJavaBridge_")
        // The timestamp is stored in the activity's own intent, which is the one passed to
        // SonicJavaScriptInterface on the next line; sonicSessionClient is null there in
        // MODE_DEFAULT.
        intent.putExtra("loadUrlTime", System.currentTimeMillis())
        findViewById<WebView>(R.id.webView).addJavascriptInterface(
            SonicJavaScriptInterface(sonicSessionClient, intent),
            "sonic"
        )

        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.defaultTextEncodingName = "UTF-8"

        webSettings.setSupportZoom(true)

        findViewById<WebView>(R.id.webView).webChromeClient = UIWebChromeClient()
        findViewById<WebView>(R.id.webView).webViewClient = UIWebViewClient()

        // Downloads go to whatever app handles ACTION_VIEW for the URL; if no app can handle it,
        // the failure is only logged.
        findViewById<WebView>(R.id.webView).setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                logI(TAG, "no activity for download url:${url}")
            }
        }

        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            if (findViewById<WebView>(R.id.webView).canGoBack()) {
                findViewById<WebView>(R.id.webView).goBack()
            } else {
                finish()
            }
        }
    }

    /**
     * Keeps linkUrl and the progress bar in step with navigation and lets the Sonic client serve
     * resources.
     */
    inner class UIWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            logI(TAG, "onPageStarted >>> url:${url}")
            linkUrl = url
            super.onPageStarted(view, url, favicon)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            logI(TAG, "onPageFinished >>> url:${url}")
            super.onPageFinished(view, url)
            // Sonic is told the page finished only while a session exists.
            if (sonicSession != null) {
                sonicSession?.sessionClient?.pageFinish(url)
            }
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        }

        /**
         * Returns the Sonic client's response when it is a WebResourceResponse; returning null
         * lets the WebView fetch the URL itself, which also happens when there is no session.
         */
        @TargetApi(21)
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (sonicSession != null) {
                val resource = sonicSessionClient?.requestResource(url)
                if (resource is WebResourceResponse) {
                    return resource
                }
            }
            return null
        }
    }

    inner class UIWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            logI(TAG, "onReceivedTitle >>> title:${title}")
            // With isTitleFixed the intent title stays; start sets this flag to true by default.
            if (isTitleFixed) {
                return
            }
            // A null page title leaves the current one; otherwise both the field and tvTitle take
            // the new title.
            title?.let {
                this@FuwuXieyiActivity.title = it
                this@FuwuXieyiActivity.findViewById<TextView>(R.id.tvTitle).text = title
            }
        }
    }

    /**
     * 初始化 Sonic 引擎与会话
     */
    private fun preloadInitVasSonic() {
        // Hardware acceleration is requested on the window before any content view is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        /**
         * 本地初始化
         */
        if (!SonicEngine.isGetInstanceAllowed()) {
            // The engine is created only when no instance can be fetched yet, so later launches
            // reuse the existing one.
            SonicEngine.createInstance(
                SonicRuntimeImpl(application),
                SonicConfig.Builder().build()
            )
        }

        // MODE_DEFAULT creates no session, so initView falls back to loadUrl.
        if (MODE_DEFAULT != mode) {
            val sessionConfigBuilder = SonicSessionConfig.Builder()
            sessionConfigBuilder.setSupportLocalServer(true)

            if (MODE_SONIC_WITH_OFFLINE_CACHE == mode) {
                // offline cache mode: no cached data, connections come from the embedded offline pkg
                sessionConfigBuilder.setCacheInterceptor(object : SonicCacheInterceptor(null) {
                    // Returning null means no cached page data is offered for the session.
                    override fun getCacheData(session: SonicSession): String? {
                        return null
                    }
                })

                sessionConfigBuilder.setConnectionInterceptor(object : SonicSessionConnectionInterceptor() {
                    // Connections for each offline-mode session are built by
                    // OfflinePkgSessionConnection from this activity, the session and the intent.
                    override fun getConnection(session: SonicSession, intent: Intent): SonicSessionConnection {
                        return OfflinePkgSessionConnection(this@FuwuXieyiActivity, session, intent)
                    }
                })
            }

            // create sonic session and run sonic flow
            sonicSession = SonicEngine.getInstance().createSession(linkUrl, sessionConfigBuilder.build())
            // createSession can return null; then only a log line is written, sonicSessionClient
            // stays null and the page loads without Sonic.
            if (null != sonicSession) {
                var session: SonicSession? = this.sonicSession
                if (null != session) {
                    // The client is kept in a field so initView can later bind the WebView to it.
                    var impl = SonicSessionClientImpl()
                    sonicSessionClient = impl
                    session?.bindClient(impl)
                }
            } else {
                logI(TAG, "${title},${linkUrl}:create sonic session fail!")
            }
        }
    }



    companion object {
        const val TAG = "WebViewActivity"
        const val DEFAULT_URL = "http://www.safety-portal.example/"
        const val MODE_DEFAULT = 0
        const val MODE_SONIC = 1
        const val MODE_SONIC_WITH_OFFLINE_CACHE = 2
        private const val TITLE = "title"
        private const val LINK_URL = "link_url"
        private const val IS_SHARE = "is_share"
        private const val IS_TITLE_FIXED = "isTitleFixed"
        const val PARAM_MODE = "param_mode"

        val DEFAULT_TITLE = GlobalUtil.getAppName()
        /**
         * 启动的地方进行activity的跳转
         */
        fun start(
            context: Context,
            title: String,
            url: String,
            isShare: Boolean = true,
            isTitleFixed: Boolean = true,
            mode: Int = MODE_SONIC
        ) {
            // The defaults here differ from initParams: a launch through start fixes the title and
            // uses MODE_SONIC, while a launch with missing extras gets an unfixed title and
            // MODE_DEFAULT.
            preCreateSession(url)
            val intent = Intent(context, FuwuXieyiActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(LINK_URL, url)
            intent.putExtra(IS_SHARE, isShare)
            intent.putExtra(IS_TITLE_FIXED, isTitleFixed)
            intent.putExtra(PARAM_MODE, mode)
            // clickTime records when the launch was requested; initWebView later adds loadUrlTime
            // to the same intent.
            intent.putExtra("clickTime", System.currentTimeMillis())
            context.startActivity(intent)
        }
    }

    /**
     * Builds the same intent as the companion start, but because it is an instance method it can
     * only be called on an existing FuwuXieyiActivity.
     */
    fun start2(
        context: Context,
        title: String,
        url: String,
        isShare: Boolean = true,
        isTitleFixed: Boolean = true,
        mode: Int = MODE_SONIC
    ) {
        preCreateSession(url)
        val intent = Intent(context, FuwuXieyiActivity::class.java)
        intent.putExtra(TITLE, title)
        intent.putExtra(LINK_URL, url)
        intent.putExtra(IS_SHARE, isShare)
        intent.putExtra(IS_TITLE_FIXED, isTitleFixed)
        intent.putExtra(PARAM_MODE, mode)
        intent.putExtra("clickTime", System.currentTimeMillis())
        context.startActivity(intent)
    }
}
