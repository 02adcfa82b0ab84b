/*
 * Models support events as a sealed hierarchy, so `when` checks over them are exhaustive.
 */
package ai.misarix.sdk.support

sealed interface SupportEvent {

    data class OnConversationStart(
        val name: String,
        val conversationId: String
    ) : SupportEvent
}
