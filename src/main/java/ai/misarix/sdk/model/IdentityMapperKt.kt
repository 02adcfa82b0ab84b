package ai.misarix.sdk.model

import ai.misarix.sdk.model.revuseridentity.RevUserIdentity

internal fun IdentityDto.toRevUserIdentity(appId: String): RevUserIdentity {
    return RevUserIdentity(
        userID = userId,
        accountID = accountId,
        organizationID = organizationId,
        userTraits = userTraits,
        appId = appId,
        organizationTraits = organizationTraits,
        accountTraits = accountTraits
    )
}
