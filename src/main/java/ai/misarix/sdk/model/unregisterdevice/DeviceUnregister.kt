/*
 * Pairs a device id with an app id; toRequestBody copies both into the serializable request body,
 * and equals and hashCode compare both fields.
 */
package ai.misarix.sdk.model.unregisterdevice

class DeviceUnregister(
    private val deviceId: String,
    private val appId: String
) {

    fun getAppId(): String {
        return appId
    }

    fun getDeviceId(): String {
        return deviceId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceUnregister) return false

        if (deviceId != other.deviceId) return false
        if (appId != other.appId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + appId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceUnregister(deviceId=$deviceId, appId=$appId)"
    }

}

/**
 * Both arguments are Strings passed by position, device id first, matching the body constructor's
 * order; swapping them would still compile but would send each id under the other's key.
 */
internal fun DeviceUnregister.toRequestBody(): UnregisterDevicePostRequestBodyApiModel {
    return UnregisterDevicePostRequestBodyApiModel(getDeviceId(), getAppId())
}
