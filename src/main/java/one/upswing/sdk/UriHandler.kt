package one.upswing.sdk

import android.net.Uri

/**
 * Contract for opening external Uris (deeplinks, custom schemes, http intents)
 * from within the SDK.
 */
interface UriHandler {
    /**
     * Returns nothing, so callers get no signal whether the Uri was handled.
     */
    fun openUri(uri: Uri)

    /**
     * Indicates whether the UriHandler is ready to accept
     * incoming Uri dispatch requests.
     *
     * This method allows SDK components to check readiness before
     * invoking openUri.
     */
    fun isReady():Boolean
}
