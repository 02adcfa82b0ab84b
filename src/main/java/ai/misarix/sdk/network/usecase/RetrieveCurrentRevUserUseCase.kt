/*
 * Requests the current rev user with the given app token, returning the decoded user model or the
 * caught exception in a Result.
 */
package ai.misarix.sdk.network.usecase

import ai.misarix.sdk.model.revuser.RetrieveCurrentRevUserRequest
import ai.misarix.sdk.model.revuser.RevUserResponseApiModel
import ai.misarix.sdk.model.revuser.RevUserSelfGetBody
import ai.misarix.sdk.network.ApiClient

internal class RetrieveCurrentRevUserUseCase(private val client: ApiClient) {

    suspend fun execute(
        appToken: String,
    ) = kotlin.runCatching {
        // RevUserSelfGetBody is passed as an object, so appToken is the only per-call input.
        client.request<RevUserResponseApiModel, RevUserSelfGetBody>(
            requestModel = RetrieveCurrentRevUserRequest(
                appToken = appToken,
                path = "internal/rev-users.self.get",
                body = RevUserSelfGetBody
            )
        )
    }
}
