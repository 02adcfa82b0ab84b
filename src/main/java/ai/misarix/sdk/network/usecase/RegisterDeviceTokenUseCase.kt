/*
 * Registers a push device by mapping the caller's device model to a request body and posting it
 * with the app token, returning a Result of Unit.
 */
package ai.misarix.sdk.network.usecase

import ai.misarix.sdk.model.registerdevicetoken.DeviceRegisterApiModel
import ai.misarix.sdk.model.registerdevicetoken.DeviceRegisterMapper
import ai.misarix.sdk.model.registerdevicetoken.RegisterDeviceTokenBody
import ai.misarix.sdk.model.registerdevicetoken.RegisterDeviceTokenRequest
import ai.misarix.sdk.network.ApiClient

internal class RegisterDeviceTokenUseCase(private val client: ApiClient) {

    suspend fun execute(
        appToken: String,
        deviceRegister: DeviceRegisterApiModel
    ) = kotlin.runCatching {
        // Because the response type is Unit, success carries no data; a thrown request error
        // becomes Result.failure instead of propagating.
        client.request<Unit, RegisterDeviceTokenBody>(
            requestModel = RegisterDeviceTokenRequest(
                path = "internal/push-devices.register",
                appToken = appToken,
                body = DeviceRegisterMapper.toRequestBody(deviceRegister)
            )
        )
    }
}
