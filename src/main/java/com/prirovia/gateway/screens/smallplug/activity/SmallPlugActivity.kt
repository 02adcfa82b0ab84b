/*
 * Shows the SmallPlug web page in a WebView, styled from partner props passed in the launch
 * intent, and gives that page a JavaScript bridge to read init data, open lead generation, close
 * the screen or start a transaction. onCreate injects dependencies, tints the header and back
 * button, loads the partner logo and, unless the gateway name is empty, builds the web view and
 * loads viewModel.smallplugUrl(). Each page start records pageUrl, and every bridge method first
 * checks isOwnPage, so only pages with the SmallPlug URL's scheme and authority get answers.
 * Transaction outcomes return through TransactionCallback, which calls fromNative in the page on
 * the UI thread. The first visible page commit runs a one-time reveal animation, guarded by
 * revealed.
 */
package com.prirovia.gateway.screens.smallplug.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider

import com.example.ScreenHelpers
import com.example.GatewayGraph
import com.example.SmallPlugViewModel
import com.example.GatewayLogos
import com.example.InterpolatorFactory
import com.example.ImageLoader
import com.example.SmallPlugBinding
import com.example.ViewModelFactory
import com.example.applyDefaultSettings
import com.example.animateAlpha
import com.example.animateFade
import com.example.animateSlide
import com.example.applyClickable
import com.example.runAfterDelay
import com.prirovia.gateway.ColorResources
import com.prirovia.gateway.DrawableResources
import com.prirovia.gateway.GatewayAnim
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.portal.PriroviaTransactionListener
import com.prirovia.gateway.portal.SmallplugPartnerProps
import com.prirovia.gateway.portal.TransactionStatus
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity

import org.json.JSONObject

internal class SmallPlugActivity : AppCompatActivity() {

    private lateinit var binding: SmallPlugBinding
    /**
     * Set by the injector at the start of onCreate; viewModel is lazy, so touching it before
     * injection throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private var partnerProps: SmallplugPartnerProps? = null
    /**
     * Starting at 0 means the first back press can never fall inside the 3000 ms exit window and
     * always shows the toast.
     */
    private var lastBackPressTime: Long = 0

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[SmallPlugViewModel::class.java] }

    private val logTag = "SmallPlugActivity"
    private val handler by lazy {
        Handler()
    }
    private val sentryHub = io.sentry.Breadcrumb()

    private var transactionInfo: JSONObject? = null
    /**
     * onPageCommitVisible fires for every page, but this flag lets the reveal animation run just
     * once.
     */
    private var revealed: Boolean = false

    /** The page the web view shows, kept as each page starts: the bridge answers only pages of the SmallPlug's own site. */
    @Volatile
    private var pageUrl: String? = null

    private fun isOwnPage() = Uri.parse(pageUrl ?: "").let { it.scheme to it.authority } ==
        Uri.parse(viewModel.smallplugUrl()).let { it.scheme to it.authority }


    private fun setCardBackground() {
        binding.smallplugCardView.setBackgroundResource(DrawableResources.smallplug_top_rounded_card)
    }

    private fun openLeadGen() {
        LeadGenActivity.start(this, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = binding.smallplugWebView.applyDefaultSettings()

        webView.canGoBack()

        webView.setBackgroundResource(DrawableResources.smallplug_top_rounded_card)

        // Registered before loadUrl so the first page can already call AndroidBridge.
        webView.addJavascriptInterface(JsBridge(this), "AndroidBridge")
        webView.webChromeClient = object : WebChromeClient() {
            // Popup requests get a fresh WebView returned through the transport message; that view
            // is never shown, and its first navigation is handed to TransactionProcessActivity
            // instead of loading. Returning true tells the WebView the window was created.
            override fun onCreateWindow(
                view: WebView,
                dialog: Boolean,
                userGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val newWebView = WebView(view.context)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        var url = url
                        // PDFs are shown through an embedded document viewer
                        if (url.endsWith(".pdf")) {
                            url = "https://docs.google.com/gview?embedded=true&url=$url"

                        }
                        TransactionProcessActivity.start(
                            this@SmallPlugActivity,
                            url,
                            "NON_TRANSACTIONAL_INTENT",
                            false
                        )
                        return true
                    }
                }
                (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        }


        webView.webViewClient = object : WebViewClient() {
            // Any certificate error cancels the load and leaves the screen through exitSmallplug,
            // which also sends the exit event.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
                handler?.cancel()
                exitSmallplug()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Set before super so bridge calls made after a redirect or navigation are judged
                // against the new page.
                pageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // Waits 1.5 s after the first visible commit; later commits schedule more
                // runnables, but revealed stops them from animating again.
                this@SmallPlugActivity.runAfterDelay(1500L) {
                    if (!revealed) {
                        // At the end of the slide the web view background takes the header opacity
                        // and, if valid, the header colour, and becomes clickable.
                        binding.smallplugCardView.animateSlide(
                            null,
                            duration = 500L,
                            interpolator = InterpolatorFactory.create(this@SmallPlugActivity),
                            isReverse = true
                        ) {
                            partnerProps?.let {
                                binding.webViewBackground.alpha = it.headerOpacity.toFloat()
                            }

                            partnerProps?.let {
                                it.headerColor?.takeIf { color -> ScreenHelpers.isValidColor(color) }
                                    ?.let { color -> binding.webViewBackground.setBackgroundColor(Color.parseColor(color)) }
                            }

                            binding.webViewBackground.applyClickable(clickable = true)
                        }

                        // The starting colour is captured once, so each frame blends from the same
                        // colour: with fraction v at 0 the bar keeps this colour, at 1 it shows
                        // the header colour with header opacity applied. A null headerColor leaves
                        // the status bar unchanged.
                        val colorStatusBar = window.statusBarColor
                        binding.headerLayout.animateAlpha(500, onAnimEnd = { v ->
                            if (partnerProps?.headerColor == null) return@animateAlpha
                            ScreenHelpers.applyOpacity(
                                partnerProps?.headerOpacity ?: 1.0, partnerProps?.headerColor
                            ).takeIf { ScreenHelpers.isValidColor(it) }?.let { hexColorCode ->
                                val transitionColor = ScreenHelpers.blendColors(
                                    colorStatusBar, Color.parseColor(hexColorCode), fraction = v
                                )
                                window.statusBarColor = transitionColor
                            }
                        })
                        binding.smallplugWebView.animateAlpha(500)
                        binding.smallplugBackground.animateFade(500)
                        view?.setBackgroundColor(
                            ContextCompat.getColor(
                                this@SmallPlugActivity, ColorResources.colorTabPrimary
                            )
                        )
                        revealed = true
                    }
                }
            }


            // tel links open the dialer and mailto links open a send-to intent (with a toast when
            // no mail app exists); returning false lets the WebView load every other URL itself.
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {

                //request headers
                if (request != null) {
                    request.requestHeaders?.forEach {
                        Log.e(logTag, "${it.key} ${it.value}")
                    }
                }
                //if telephone link intercept and call appropriate activity
                if (request?.url?.scheme == "tel") {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(request?.url.toString()))
                    startActivity(intent)
                    return true
                }
                if (request?.url?.scheme == "mailto") {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                       data = Uri.parse(request?.url.toString())
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(baseContext, "No app to send the mail", Toast.LENGTH_LONG).show()
                    }
                    return true
                }
                return false

            }
        }
        //Support for downloading stuff by the webview
        webView.setDownloadListener { url, _, _, _, _ ->
            val viewIntent = Intent(Intent.ACTION_VIEW).apply { type = "text/*"
                data = Uri.parse(url)
            }
            startActivity(viewIntent)
        }
        val weburl = viewModel.smallplugUrl()
        // Seeded before loadUrl so bridge calls arriving before the first onPageStarted are
        // checked against the start URL.
        pageUrl = weburl
        webView.loadUrl(weburl)


        val cookieManager = CookieManager.getInstance()

        // Both first- and third-party cookies are accepted for this web view.
        cookieManager.setAcceptCookie(true)

        cookieManager.setAcceptThirdPartyCookies(binding.smallplugWebView, true)
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread, which is why
     * pageUrl is volatile. The cast throws ClassCastException if the bridge is built with any
     * activity other than SmallPlugActivity.
     */
    class JsBridge(private val hostActivity: AppCompatActivity) {

        @JavascriptInterface
        fun getInitInfo(): String {
            Log.d("SmallPlugActivity", "getInitInfo called")
            if (!(hostActivity as SmallPlugActivity).isOwnPage()) return "{}"
            val jsonObject = JSONObject()
            jsonObject.put("gatewayToken", hostActivity.viewModel.gatewayToken())
            jsonObject.put("gatewayName", hostActivity.viewModel.gatewayName())
            jsonObject.put("userStatus", hostActivity.viewModel.userStatus())
            jsonObject.put("sdkVersion", "4.2.2")
            jsonObject.toString()
            return jsonObject.toString()
        }

        @JavascriptInterface
        fun smallplugHandleIntent(intent: String) {
            Log.d("SmallPlugActivity", "smallplugHandleTransaction: $intent")
            if (!(hostActivity as SmallPlugActivity).isOwnPage()) return
            hostActivity.openLeadGen()
        }

        @JavascriptInterface
        fun closeSmallplug() {
            Log.d("SmallplugActivity", "closing smallplug")
            if (!(hostActivity as SmallPlugActivity).isOwnPage()) return
            hostActivity.exitSmallplug()

        }

        @JavascriptInterface
        fun smallplugHandleIntent(intent: String, transactionId: String?) {
            Log.d("SmallPlugActivity", "smallplugNativeTransaction: $transactionId $intent")
            if (!(hostActivity as SmallPlugActivity).isOwnPage()) return
            transactionId?.let {
                hostActivity.triggerTransaction(transactionId, intent)
            }
        }

    }

    /**
     * Shared exit path for the back chip, SSL errors, the bridge and a double back press: reports
     * the exit with the selected gateway name, then finishes.
     */
    private fun exitSmallplug() {
        viewModel.sendExitEvent(
            fromSmallplug = true, gatewayName = viewModel.selectedGatewayName(), getAuthToken = null, useJsAction = null
        )
        finish()
    }

    /**
     * The JS intent string is kept in the callback and echoed back as the action in fromNative.
     */
    private fun triggerTransaction(transactionId: String, intent: String) {
        transactionInfo = JSONObject()
        PriroviaGatewaySdk.triggerTransaction(
            this, transactionId, TransactionCallback(intent, this@SmallPlugActivity)
        )
    }

    companion object {
        /**
         * The props travel as the "partner_props" extra that onCreate reads back;
         * overridePendingTransition(0, 0) switches off the launch animation.
         */
        fun start(activity: Activity, smallplugPartnerProps: SmallplugPartnerProps?) {
            val intent = Intent(activity, SmallPlugActivity::class.java)
            intent.putExtra("partner_props", smallplugPartnerProps)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)

        }
    }

    internal class TransactionCallback(
        private val action: String,
        private val smallPlugActivity: SmallPlugActivity
    ) : PriroviaTransactionListener {
        /**
         * Only the four terminal statuses reach the page; null or other statuses are ignored. For
         * action "pay", id "t1" and SUCCESS the script is fromNative('pay',
         * [{"transactionId":"t1","status":"SUCCESS"}]), because the list's toString inserts the
         * JSON text unquoted. A null transactionId is dropped by JSONObject.put, so the key is
         * missing.
         */
        override fun onTransactionEvent(
            iMessage: String?,
            transactionId: String?,
            status: TransactionStatus?
        ) {
            status?.let {textView ->
                when(textView) {
                    TransactionStatus.SUCCESS, TransactionStatus.CANCELLED, TransactionStatus.FAILED, TransactionStatus.DISCARDED -> {
                        val txnStatus = JSONObject()
                        txnStatus.put("transactionId", transactionId)
                        txnStatus.put("status", textView.name)
                        val args = mutableListOf<String>()
                        args.add(txnStatus.toString())

                        // evaluateJavascript must run on the UI thread, and the SDK callback gives
                        // no thread guarantee.
                        smallPlugActivity.runOnUiThread {
                            smallPlugActivity.binding.smallplugWebView.evaluateJavascript(
                                "fromNative('$action', ${args})"
                            ) {

                            }
                        }

                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModelFactory is set before anything can
        // read viewModel.
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        // The reveal animation later blends the status bar from this black toward the header
        // colour.
        window.statusBarColor = Color.BLACK
        binding = SmallPlugBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val partnerProps = intent.getParcelableExtra<SmallplugPartnerProps>("partner_props")

        this.partnerProps = partnerProps

        partnerProps?.let {
            val backIconHexColor = it.backIconColor.takeIf { color -> ScreenHelpers.isValidColor(color) }
            // Falls back to white when the back icon colour is missing or invalid.
            val backButtonColor = Color.parseColor(backIconHexColor ?: "#FFFFFF")
            val chipBackground = DrawableCompat.wrap(binding.backButton.background)
            DrawableCompat.setTint(chipBackground, backButtonColor)
           binding.backButton.background = chipBackground
            binding.backButton.alpha = it.backIconOpacity.toFloat()

            it.headerColor.takeIf { color -> ScreenHelpers.isValidColor(color) }
                ?.let { color -> binding.headerBackground.setBackgroundColor(Color.parseColor(color)) }
            binding.headerBackground.alpha = it.headerOpacity.toFloat()
        }

        binding.backButtonChip.setOnClickListener {
            exitSmallplug()
        }

        val currentGateway = viewModel.gatewayName()
        mapOf(binding.partnerLogoHeader to GatewayLogos.logoUrl(currentGateway, true))
            .forEach { (key: AppCompatImageView, imageUrl: String) ->
                ImageLoader.loadInto(
                    key, imageUrl, this, viewModel, sentryHub, logTag
                )
            }

        val gatewayName = viewModel.gatewayName()
        // The logo load has already started, but with no gateway name the screen closes without
        // building the web view.
        if (gatewayName.isEmpty()) {
            finish()
            return
        }
        setCardBackground()
        setupWebView()
    }

    override fun onPause() {
        super.onPause()
        // Drops any messages still queued on this activity's handler when the screen pauses.
        handler.removeCallbacksAndMessages(null)
        overridePendingTransition(
            GatewayAnim.slide_in_alpha_up, GatewayAnim.slide_out_alpha_up
        )
    }

    override fun onBackPressed() {
        // Back first walks the web history. Otherwise a second press within 3000 ms exits: presses
        // at 10000 and 12000 ms exit, because 13000 > 12000, while a second press at 14000 ms
        // shows the toast again and restarts the window.
        if(binding.smallplugWebView.canGoBack()) {
            binding.smallplugWebView.goBack()
        } else {
            if(lastBackPressTime + 3000 > System.currentTimeMillis()) {
                super.onBackPressed()
                exitSmallplug()
            } else {
                Toast.makeText(baseContext, "Press back again to exit", Toast.LENGTH_LONG).show()
            }
            lastBackPressTime = System.currentTimeMillis()
        }
    }
}
