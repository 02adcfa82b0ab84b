/*
 * Notification states serialized as lowercase strings; the Delete constant maps to deleted.
 */
package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class NotificationState {
    @SerialName("read")
    Read,

    @SerialName("unread")
    Unread,

    @SerialName("deleted")
    Delete
}
