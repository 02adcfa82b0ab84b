package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The item that a notification's item belongs to. */
@Serializable
data class NotificationParent(
    val id: String? = null,
    @SerialName("display_id") val displayId: String? = null,
    val type: String? = null,
)
