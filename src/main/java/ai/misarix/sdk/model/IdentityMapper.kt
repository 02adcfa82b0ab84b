/*
 * Copies each identifier and trait field of an IdentityDto into a RevUserIdentity, adding the
 * appId supplied by the caller.
 */
package ai.misarix.sdk.model

import ai.misarix.sdk.model.revuseridentity.RevUserIdentity

internal fun IdentityDto.toRevUserIdentity(appId: String): RevUserIdentity {
    return RevUserIdentity(
        userId = userId,
        accountId = accountId,
        organizationId = organizationId,
        userTraits = userTraits,
        appId = appId,
        organizationTraits = organizationTraits,
        accountTraits = accountTraits
    )
}
