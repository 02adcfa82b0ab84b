/*
 * Converts the public Identity model and its three optional trait classes into DTO trait types;
 * toIdentityDto calls the other three mappers, so a null info object becomes null traits.
 */
package ai.misarix.sdk.model

import ai.misarix.sdk.extensions.toCustomFields

/**
 * Null entries in phoneNumbers are dropped by filterNotNull, while a null list stays null;
 * customFields goes through toCustomFields only when present.
 */
fun UserInfo.toUserInfoDto(): UserTraits {
    return UserTraits(
        displayName = displayName,
        email = email,
        fullName = fullName,
        customFields = customFields?.toCustomFields(),
        description = description,
        phoneNumbers = phoneNumbers?.filterNotNull()
    )
}

/**
 * Unlike the user mapper, phoneNumbers is passed on as is, without filtering.
 */
fun AccountInfo.toAccountDto(): AccountTraits {
    return AccountTraits(
        displayName = displayName,
        domains = domains,
        customFields = customFields?.toCustomFields(),
        description = description,
        phoneNumbers = phoneNumbers,
        websites = websites,
        tier = tier
    )
}

fun OrganizationInfo.toOrganizationInfoDto(): OrganizationTraits {
    return OrganizationTraits(
        displayName = displayName,
        domain = domain,
        customFields = customFields?.toCustomFields(),
        description = description,
        phoneNumbers = phoneNumbers,
        tier = tier
    )
}

fun Identity.toIdentityDto(): IdentityDto {
    return IdentityDto(
        userId = userId,
        accountId = accountId,
        organizationId = organizationId,
        userTraits = userInfo?.toUserInfoDto(),
        accountTraits = accountInfo?.toAccountDto(),
        organizationTraits = organizationInfo?.toOrganizationInfoDto()
    )
}
