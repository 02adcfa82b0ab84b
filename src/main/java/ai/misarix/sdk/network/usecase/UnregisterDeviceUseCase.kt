/*
 * Asks the backend to unregister a device by posting the device data, with the app token, to the
 * "internal/push-devices.unregister" endpoint through ApiClient, and reports the outcome as a
 * Result instead of throwing.
 */
package ai.misarix.sdk.network.usecase

import ai.misarix.sdk.model.unregisterdevice.DeviceUnregister
import ai.misarix.sdk.model.unregisterdevice.UnregisterDevicePostRequestBodyApiModel
import ai.misarix.sdk.model.unregisterdevice.UnregisterDevicePostRequestModel
import ai.misarix.sdk.model.unregisterdevice.toRequestBody
import ai.misarix.sdk.network.ApiClient
import io.ktor.client.call.body

internal class UnregisterDeviceUseCase(
    private val client: ApiClient
) {
    suspend fun execute(
        appToken: String,
        deviceUnregister: DeviceUnregister
    ): Result<Unit> {
        val request = UnregisterDevicePostRequestModel(
            appToken,
            "internal/push-devices.unregister",
            deviceUnregister.toRequestBody()
        )
        // runCatching turns any exception from the post or from reading the body into
        // Result.failure; the body is read as Unit, so callers learn only success or failure.
        return runCatching {
            client.post<UnregisterDevicePostRequestBodyApiModel>(request).body()
        }
    }
}
