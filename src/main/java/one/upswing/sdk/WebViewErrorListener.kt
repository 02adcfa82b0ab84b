/*
 * Receives WebView errors as strings, including the error code.
 */
package one.upswing.sdk

interface WebViewErrorListener {
  fun onWebViewError(errorCode: String, errorMsg: String, errorDesc: String, currentUrl: String)
}
