/*
 * Serializable model of one push notification: required id, actor, state, type, title and body,
 * plus optional device, link, item, parent and source fields.
 */
package ai.misarix.sdk.model

import ai.misarix.sdk.model.user.UserBaseSummaryApiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, every property without a default must be present in the input, while those
 * defaulting to null may be left out; SerialName maps the snake_case keys, and only device can be
 * reassigned.
 */
@Serializable
public data class PushNotification(
    public val id: String? = null,
    @SerialName("notification_id")
    public val notificationId: String,
    @SerialName("notification_id_v1")
    public val notificationIdV1: String? = null,
    public val actor: UserBaseSummaryApiModel,
    public val state: NotificationState,
    public val type: String,
    public val title: String,
    public val body: String,
    public val subtitle: String? = null,
    public var device: AndroidDevice? = null,
    public val url: String? = null,
    public val item: NotificationItem? = null,
    public val parent: NotificationParent? = null,
    @SerialName("source_id")
    public val sourceId: String? = null,
) {
    public companion object
}
