/*
 * Holds one WebView load error: numeric code, messages and failing URL.
 */
package one.upswing.sdk

data class WebViewErrorData(
  val errorCode: Int,
  val errorMsg: String,
  val errorDesc: String,
  val currentUrl: String
)
