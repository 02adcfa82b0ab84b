package one.upswing.sdk

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a link in a custom tab of the default browser, where that browser offers custom tabs. */
class InternalBrowser(private val activity: Activity) {
    fun isSupported(): Boolean = CustomTabsClient.getPackageName(activity, null) != null

    fun open(uri: Uri) = CustomTabsIntent.Builder().build().launchUrl(activity, uri)
}
