/*
 * Request body for unregistering a device, serialized by kotlinx.serialization under the keys
 * device_id and app_id. Equality, hashing and toString cover both fields, so bodies with the same
 * ids compare equal.
 */
package ai.misarix.sdk.model.unregisterdevice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UnregisterDevicePostRequestBodyApiModel(
    @SerialName(value = "device_id")
    val deviceId: String,
    @SerialName(value = "app_id")
    val appId: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnregisterDevicePostRequestBodyApiModel) return false

        if (deviceId != other.deviceId) return false
        if (appId != other.appId) return false

        return true
    }

    /**
     * Order matters: the device id hash is multiplied by 31 before the app id hash is added, so
     * swapping the two ids generally gives a different result.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + appId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnregisterDevicePostRequestBodyApiModel(deviceId=$deviceId, appId=$appId)"
    }
}
