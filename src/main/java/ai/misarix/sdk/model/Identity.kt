package ai.misarix.sdk.model

/**
 * Data class representing an identity of a user.
 *
 * An identity is the combination of a unique user identifier and optional traits associated with
 * different entities (user, organization and account).
 *
 * @property userId The unique identifier for the user.
 * @property organizationId The unique identifier for the organization that user is related to.
 * @property accountId The unique identifier for the account that user is currently active on.
 * @property userInfo The traits associated with user entity of this identity.
 * @property organizationInfo The traits associated with organization entity of this identity.
 * @property accountInfo The traits associated with account entity of this identity.
 */
data class Identity(
    val userId: String,
    val organizationId: String? = null,
    val accountId: String? = null,
    val userInfo: UserInfo? = null,
    val organizationInfo: OrganizationInfo? = null,
    val accountInfo: AccountInfo? = null
)
