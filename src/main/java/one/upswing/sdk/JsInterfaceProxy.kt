package one.upswing.sdk

import android.util.Log

/** The JavaScript bridge is open only to the SDK's own web app, at [baseUrl]: a call from another page is logged and refused. */
class JsInterfaceProxy(private val baseUrl: String, private val partnerCode: String) {
    fun checkUrlAccess(url: String) {
        if (url != baseUrl && !url.startsWith("$baseUrl/")) {
            Log.w("JsInterfaceProxy", "The Upswing bridge of partner $partnerCode is not open to $url")
            throw SecurityException("The Upswing bridge is not open to $url")
        }
    }
}
