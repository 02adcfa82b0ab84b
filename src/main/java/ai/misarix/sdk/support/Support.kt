package ai.misarix.sdk.support

import ai.misarix.sdk.interfaces.SdkEventListener
import android.util.Log

/** Receives the support widget's events. */
internal class Support : SdkEventListener {
    override fun onEvent(event: SupportEvent) {
        Log.i("MISARIX SDK", "Support event: $event")
    }
}
