package ai.misarix.sdk.model.revuser

import ai.misarix.sdk.network.model.TypedRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of rev-users.self.get: empty. */
@Serializable
object RevUserSelfGetBody

internal class RetrieveCurrentRevUserRequest(
    override val appToken: String,
    override val path: String,
    override val body: RevUserSelfGetBody,
) : TypedRequestModel<RevUserSelfGetBody>

@Serializable
data class RevUserResponseApiModel(@SerialName("rev_user") val revUser: RevUserApiModel)

@Serializable
data class AssociationsMetadata(@SerialName("count") val count: Int? = null)

@Serializable
data class UserRef(
    @SerialName("id") val id: String? = null,
    @SerialName("display_name") val displayName: String? = null,
)
