package one.upswing.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * Sends the SDK's events to the web page, on the main thread: each is a CustomEvent "upswing" on
 * window whose detail is {event: the EventType's name, data: the event's JSON}.
 */
class EventPublisher(private val hostFragment: HostFragment, private val webView: WebView?) {
    val gson = Gson()

    /** [data] is JSON text already when it is a String, else it is turned into JSON. */
    fun publish(type: EventType, data: Any) {
        val detail = gson.toJson(mapOf("event" to type.name, "data" to (data as? String ?: gson.toJson(data))))
        Handler(Looper.getMainLooper()).post {
            webView?.evaluateJavascript("window.dispatchEvent(new CustomEvent('upswing', {detail: $detail}))", null)
        }
    }

    fun publishYesBankError(error: YesBankError) = publish(
        EventType.YES_BANK_TOKEN_GENERATION_FAILED,
        JsResponseYesBankDeviceToken("ERROR", error.statusCode, null, null, false, error.error),
    )

    fun onInitiationSuccess() = log("Customer initiation succeeded")

    fun trackBrowserUnavailable() = log("No browser to open a link")

    private fun log(message: String) {
        val context = hostFragment.context ?: return
        CrashMonitor.factory.getInstance(WeakReference<Context>(context)).reporter.logMessage(message)
    }
}
