/*
 * Shows the support web page in a WebView and connects it to the SDK in both directions. Messages
 * from the page arrive through a listener limited to the environment URL's origin and drive a
 * handshake: "ready" triggers the initialize message, a widget-ready event either flushes queued
 * payloads or opens the home view, and a close event shuts the page down and calls onCompleted.
 * Messages to the page go through dispatchMessage or direct plugSDK calls made with
 * evaluateJavascript. File choosing is split into two steps: the chrome client stores the page's
 * callback and launches the picker, and onFileChooserResult later answers that callback.
 */
package ai.misarix.sdk.plug.view

import ai.misarix.sdk.core.R
import ai.misarix.sdk.extensions.toJsonObject
import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.interfaces.flushPendingPayloads
import ai.misarix.sdk.model.ViewTarget
import ai.misarix.sdk.model.toPath
import ai.misarix.sdk.model.toQueryString
import ai.misarix.sdk.support.SupportEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PlugWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var filePickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Stores the launcher before setupWebView loads the page, so a file request from the page
     * finds it set.
     */
    fun initialize(
        body: String,
        filePickerLauncher: ActivityResultLauncher<Intent>,
        onCompleted: () -> Unit
    ) {
        this.filePickerLauncher = filePickerLauncher
        setupWebView(body, onCompleted)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Only CreateConversation uses a direct plugSDK call; every other target becomes an openWidget
     * message.
     */
    fun navigate(payload: ViewTarget) {
        when (payload) {
            is ViewTarget.CreateConversation -> openCreateConversation()
            else -> openWidget(payload)
        }
    }

    private fun openCreateConversation() {
        evaluateJavascript("window.plugSDK.openWidget(\"create_conversation\")", null)
    }

    /**
     * Overrides WebView.goBack so that back navigation is handled by the page's script rather than
     * by the WebView's own history.
     */
    override fun goBack() {
        evaluateJavascript("window.plugSDK.goBack()", null)
    }

    private fun shutdownSdk() {
        evaluateJavascript("window.plugSDK.shutdownSDK()", null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(json: String, onCompleted: () -> Unit) {
        // Without WEB_MESSAGE_LISTENER support no listener is added, so the page still loads but
        // none of the message handling below runs.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // Only messages from the environment URL's origin are accepted, and the JS object name
            // comes from a string resource.
            WebViewCompat.addWebMessageListener(
                this,
                context.getString(R.string.widget_object_id),
                setOf(originRuleOf(SdkContext.environment.getUrl()))
            ) { _, message, _, _, _ ->
                val body = message.data?.toJsonObject()
                Log.d("MISARIX WEB", body.toString())
                // The raw string "ready" is checked before any JSON fields; it starts the
                // handshake by sending the initial body.
                if (message.data == "ready") {
                    sendInitializeMessage(json)
                } else if (message.data?.contains("conversation") == true) {
                    // The message is split on spaces and the second token is used as the
                    // conversation id; for example, "conversation abc123" gives "abc123".
                    message.data?.split(" ")?.let {
                        SdkContext.support.onEvent(
                            SupportEvent.OnConversationStart(
                                name = "ON_CONVERSATION_START",
                                conversationId = it[1]
                            )
                        )
                    }
                } else if (body?.has("type") == true && body.getString("type") == "ON_PLUG_WIDGET_READY") {
                    // Payloads queued before the widget was ready take priority, and the home view
                    // is opened only when none are waiting.
                    val events = SdkContext.pendingEvents
                    if (events.isNotEmpty()) {
                        flushPendingPayloads()
                    } else {
                        openWidget(
                            target = ViewTarget.HomeView
                        )
                    }
                } else if (body?.has("type") == true && body.getString("type") == "ON_PLUG_WIDGET_CLOSE_BUTTON_CLICKED") {
                    // The page is told to shut down before onCompleted runs, which in PlugActivity
                    // finishes the activity.
                    shutdownSdk()
                    onCompleted()
                }
            }
        }

        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        val cookieManager: CookieManager = CookieManager.getInstance()
        // Third-party cookies are enabled for this WebView only, while the static call allows
        // file-scheme cookies for the whole process.
        cookieManager.setAcceptThirdPartyCookies(this, true)
        CookieManager.allowFileSchemeCookies()
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Log.d("MISARIX WEB", "Intercepting URL: ${request?.url}")
                // A registered linkHandler receives every intercepted URL; otherwise only http and
                // https links are opened in an external viewer, and other schemes are ignored.
                SdkContext.linkHandler?.let { it(request?.url.toString()) }
                    ?: run {
                        if (request?.url?.scheme == "http" || request?.url?.scheme == "https") {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(request.url.toString())
                            context.startActivity(intent)
                        }
                    }
                // Whichever path handled the link, the widget closes afterwards when
                // closeWidgetOnLink is set.
                if (SdkContext.closeWidgetOnLink) {
                    shutdownSdk()
                    onCompleted()
                }
                // Returning true stops the WebView from loading the intercepted navigation itself.
                return true
            }
        }

        webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Only the latest callback is kept, and returning true tells the WebView that this
                // widget will answer it later.
                this@PlugWidget.filePathCallback = filePathCallback
                openFilePicker()
                return true
            }
        }

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        // The page starts loading only after the listener, clients and settings are in place.
        loadUrl(SdkContext.environment.getUrl())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // PlugActivity.handleActivityResult reaches the widget through this reference, so a picker
        // result that arrives after detach is dropped.
        SdkContext.pluginWidget = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SdkContext.pluginWidget = null
    }

    private fun originRuleOf(url: String): String {
        val uri = Uri.parse(url)
        val port = if (uri.port != -1) ":${uri.port}" else ""
        return "${uri.scheme}://${uri.host}$port"
    }

    private fun openWidget(target: ViewTarget) {
        val json = buildJsonObject {
            put("type", "openWidget")
            // HomeView sends a bare openWidget message; other targets add their path and query
            // string.
            if (target !is ViewTarget.HomeView) {
                put("activePage", target.toPath())
                put("activePageOptions", target.toQueryString())
            }
        }
        dispatchMessage(json.toString())
    }

    private fun openFilePicker() { // opens the file picker to select files
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Any MIME type is allowed, and several files can be picked at once.
            type = "*/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        try {
            filePickerLauncher.launch(Intent.createChooser(intent, "Select Files"))
        } catch (e: Exception) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    fun onFileChooserResult(resultCode: Int, data: Intent?) { //triggered after activity result from calling openFilePicker()
        val results: Array<Uri>? = if (resultCode == Activity.RESULT_OK && data != null) { //get selected Uris from the result
            when {
                data.clipData != null -> { //uri directing to multiple items
                    val clipData = data.clipData!!
                    // Each ClipData item's URI is copied in the order the items appear.
                    Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                }

                data.data != null -> { //uri directing to single item
                    arrayOf(data.data!!)
                }

                else -> null //no file chosen
            }
        } else { //user canceled request or no data returned
            null
        }
        filePathCallback?.onReceiveValue(results) // send results to the web view
        // Clearing the field keeps the same callback from being answered a second time.
        filePathCallback = null
    }

    fun dispatchMessage(payload: String) {
        // Backslashes are escaped before quotes so the newly added escape backslashes are not
        // doubled; for example, a'b\c becomes a\'b\\c inside the single-quoted JS string.
        val js = "MisaRixPlug.onmessage('${payload.replace("\\", "\\\\").replace("'", "\\'")}')"
        Log.d("MISARIX WEB", "onMessageCalled")
        evaluateJavascript(js, null)
    }

    private fun sendInitializeMessage(json: String) {
        val payload = buildJsonObject {
            put("type", "initialize_plug_sdk")
            // The initial body is added as a string field, so the page receives it as nested JSON
            // text rather than as an object.
            put("data", json)
        }
        dispatchMessage(payload.toString())
    }
}
