package ai.misarix.sdk.model.revuseridentity

import ai.misarix.sdk.model.AccountTraits
import ai.misarix.sdk.model.OrganizationTraits
import ai.misarix.sdk.model.UserTraits
import ai.misarix.sdk.network.model.TypedRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of rev-users.identify: the app, the user and what is known of them. */
@Serializable
data class RevUserIdentity(
    @SerialName("app_id") val appId: String,
    @SerialName("user_id") val userId: String,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("organization_id") val organizationId: String? = null,
    @SerialName("user_traits") val userTraits: UserTraits? = null,
    @SerialName("account_traits") val accountTraits: AccountTraits? = null,
    @SerialName("organization_traits") val organizationTraits: OrganizationTraits? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("company_name") val companyName: String? = null,
    @SerialName("tenant_identifier") val tenantIdentifier: String? = null,
    @SerialName("timezone") val timezone: String? = null,
)

internal class RevUserIdentityRequest(
    override val appToken: String?,
    override val path: String,
    override val body: RevUserIdentity,
) : TypedRequestModel<RevUserIdentity>

@Serializable
data class RevUserIdentityResponseApiModel(
    @SerialName("access_token") val accessToken: String,
    /** Seconds. */
    @SerialName("expires_in") val expiresIn: Int,
)
