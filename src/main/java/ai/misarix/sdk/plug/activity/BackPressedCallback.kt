/*
 * Sends every system back press to the embedded widget's own back navigation instead of closing
 * the screen.
 */
package ai.misarix.sdk.plug.activity

import ai.misarix.sdk.plug.view.PlugWidget
import androidx.activity.OnBackPressedCallback

internal class BackPressedCallback(private val widget: PlugWidget) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        widget.goBack()
    }
}
