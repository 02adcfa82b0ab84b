package ai.misarix.sdk.model.artifact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A file, such as a user's picture. */
@Serializable
data class Artifact(
    val id: String? = null,
    @SerialName("display_id") val displayId: String? = null,
)
