/*
 * Holds an ApiClient reference but declares no methods that use it.
 */
package ai.misarix.sdk.network.usecase

import ai.misarix.sdk.network.ApiClient

internal class ClientUseCase(private val client: ApiClient) {
}
