package ai.misarix.sdk.model

sealed interface ViewTarget {
    object HomeView : ViewTarget

    data class Conversation(val id: String) : ViewTarget

    object CreateConversation : ViewTarget

    data class Ticket(val id: String, val target: TargetType) : ViewTarget
}
