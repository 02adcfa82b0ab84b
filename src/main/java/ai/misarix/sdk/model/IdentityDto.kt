package ai.misarix.sdk.model

import java.util.TimeZone

/** An identity as the SDK sends it: the ids and the traits of the user, its account and its organization. */
data class IdentityDto(
    val userId: String,
    val accountId: String? = null,
    val organizationId: String? = null,
    val userTraits: UserTraits? = null,
    val accountTraits: AccountTraits? = null,
    val organizationTraits: OrganizationTraits? = null,
) {
    val displayName: String? get() = userTraits?.displayName
    val email: String? get() = userTraits?.email
    val companyName: String? get() = accountTraits?.displayName ?: organizationTraits?.displayName
    val tenantIdentifier: String? get() = organizationId
    val timezone: String get() = TimeZone.getDefault().id
}
