package one.upswing.sdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The SDK's WebView client: reports page loads and load errors, and hands links that leave the web app
 * (other schemes such as upi:, and the page's external URLs, see setExternalUrls) to the apps that open them.
 */
class WebClient(
    private val context: Context,
    private val eventPublisher: EventPublisher,
    private val onPageLoaded: () -> Unit,
    private val onError: (WebViewErrorData) -> Unit,
    private val logger: CrashMonitor,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) = onPageLoaded()

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            val description = error.description.toString()
            onError(WebViewErrorData(error.errorCode, description, description, request.url.toString()))
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (url.startsWith("http") && SdkSingleton.externalUrls.none { url.startsWith(it.toString()) }) return false
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            logger.reporter.logException(e)
            eventPublisher.trackBrowserUnavailable()
        }
        return true
    }
}
