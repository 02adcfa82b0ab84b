package ai.misarix.sdk.model.registerdevicetoken

import ai.misarix.sdk.network.model.TypedRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A device to receive the app's pushes. */
data class DeviceRegisterApiModel(val deviceIdentifier: String, val deviceToken: String, val appId: String)

/** Body of push-devices.register. */
@Serializable
data class RegisterDeviceTokenBody(
    @SerialName("device_id") val deviceId: String,
    @SerialName("push_token") val pushToken: String,
    @SerialName("app_id") val appId: String,
)

object DeviceRegisterMapper {
    fun toRequestBody(device: DeviceRegisterApiModel) =
        RegisterDeviceTokenBody(device.deviceIdentifier, device.deviceToken, device.appId)
}

internal class RegisterDeviceTokenRequest(
    override val path: String,
    override val appToken: String,
    override val body: RegisterDeviceTokenBody,
) : TypedRequestModel<RegisterDeviceTokenBody>
