/*
 * Sends a user identity to the identify endpoint and returns the decoded response, with any thrown
 * exception captured in a Result.
 */
package ai.misarix.sdk.network.usecase

import ai.misarix.sdk.model.revuseridentity.RevUserIdentity
import ai.misarix.sdk.model.revuseridentity.RevUserIdentityRequest
import ai.misarix.sdk.model.revuseridentity.RevUserIdentityResponseApiModel
import ai.misarix.sdk.network.ApiClient

internal class IdentifyRevUserUseCase(private val client: ApiClient) {

    suspend fun execute(
        revUserIdentityRequestBodyApiModel: RevUserIdentity
    ) = kotlin.runCatching {
        // Passes appToken as null, unlike the token-taking use cases; the caller's identity model
        // is sent unchanged as the body.
        client.request<RevUserIdentityResponseApiModel, RevUserIdentity>(
            requestModel = RevUserIdentityRequest(
                appToken = null,
                path = "internal/rev-users.identify",
                body = revUserIdentityRequestBodyApiModel
            )
        )
    }
}
