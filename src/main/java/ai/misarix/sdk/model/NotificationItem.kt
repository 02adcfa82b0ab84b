/*
 * Serializable notification record whose fields map to snake_case JSON keys via SerialName; only
 * id is required, and every other field defaults to null when absent.
 */
package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class NotificationItem(
    @SerialName("id")
    public val id: String,

    @SerialName("display_id")
    public val displayId: String? = null,

    @SerialName("target")
    public val target: String? = null,

    @SerialName("title")
    public val title: String? = null,

    @SerialName("type")
    public val type: String? = null,

    @SerialName("id_v1")
    public val idV1: String? = null,
)
