package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either may be omitted.
 */
@Serializable
data class AndroidDevice(
    /** The id of the app's android channel. */
    @SerialName("channel_id")
    val channelId: String? = null,
    /** The channel name of the app's android channel. */
    @SerialName("channel")
    val channel: String? = null,
)
