package one.upswing.sdk

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Opens a file chooser for the page's file inputs. */
interface FileChooserListener {
    fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>)
}

class ChromeClient(private val fileChooserListener: FileChooserListener) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        fileChooserListener.openFileChooser(filePathCallback)
        return true
    }
}
