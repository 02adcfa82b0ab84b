package ai.misarix.sdk.model.unregisterdevice

internal fun DeviceUnregister.toRequestBody(): UnregisterDevicePostRequestBodyApiModel {
    return UnregisterDevicePostRequestBodyApiModel(getDeviceId(), getAppId())
}
