/*
 * Lists the screens a view can open on and maps each one to a path segment and a query string,
 * with only Conversation and Ticket carrying parameters.
 */
package ai.misarix.sdk.model

import ai.misarix.sdk.extensions.toQueryParams
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

sealed interface ViewTarget {
    object HomeView : ViewTarget

    data class Conversation(val id: String) : ViewTarget

    object CreateConversation : ViewTarget

    data class Ticket(val id: String, val target: TargetType) : ViewTarget
}

/**
 * The when has no else branch, so a new ViewTarget subtype won't compile until it is given a path
 * here.
 */
internal fun ViewTarget.toPath(): String {
    return when (this) {
        ViewTarget.HomeView -> ""
        is ViewTarget.Conversation -> "conversations_view"
        is ViewTarget.Ticket -> "tickets_view"
        ViewTarget.CreateConversation -> "create_conversation"
    }
}

internal fun ViewTarget.toQueryString(): String {
    return when (this) {
        ViewTarget.HomeView -> ""
        is ViewTarget.Conversation -> buildJsonObject { put("id", this@toQueryString.id) }.toQueryParams()
        ViewTarget.CreateConversation -> ""
        is ViewTarget.Ticket -> buildJsonObject {
            put("id", this@toQueryString.id)
            put("target", this@toQueryString.target.targetName)
        }.toQueryParams()
    }
}
