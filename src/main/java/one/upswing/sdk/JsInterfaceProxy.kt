package one.upswing.sdk

/** The JavaScript bridge is open only to the SDK's own web app, at [baseUrl]. */
class JsInterfaceProxy(private val baseUrl: String, private val partnerCode: String) {
    fun checkUrlAccess(url: String) {
        if (url != baseUrl && !url.startsWith("$baseUrl/")) {
            throw SecurityException("The Upswing bridge of partner $partnerCode is not open to $url")
        }
    }
}
