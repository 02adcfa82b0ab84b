/*
 * Clears the host WebView's document through a javascript: URL, then loads the stored URL; it does
 * nothing while the WebView is null.
 */
package one.upswing.sdk

internal class LoadUrlAction(private val hostFragment: HostFragment, private val url: String) :
    () -> Unit {
    override operator fun invoke() {
        hostFragment.webView?.apply {
            loadUrl("javascript:document.open();document.close();")
            loadUrl(this@LoadUrlAction.url)
        }
    }
}
