package ai.misarix.sdk.model.org

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The organization a user belongs to. */
@Serializable
data class RevOrg(
    val id: String? = null,
    @SerialName("display_name") val displayName: String? = null,
)
