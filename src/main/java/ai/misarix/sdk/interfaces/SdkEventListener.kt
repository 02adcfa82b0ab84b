/*
 * Callback for support events; the SDK context's support member implements it.
 */
package ai.misarix.sdk.interfaces

import ai.misarix.sdk.support.SupportEvent

internal interface SdkEventListener {
    fun onEvent(event: SupportEvent)
}
