package ai.misarix.sdk.model.unregisterdevice

import ai.misarix.sdk.network.model.TypedRequestModel

class UnregisterDevicePostRequestModel(
    private val accessToken: String,
    private val path: String,
    private val body: UnregisterDevicePostRequestBodyApiModel,
) : TypedRequestModel<UnregisterDevicePostRequestBodyApiModel> {

    override fun getAppToken(): String {
        return accessToken
    }

    override fun getPath(): String {
        return path
    }

    override fun getBody(): UnregisterDevicePostRequestBodyApiModel {
        return body
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnregisterDevicePostRequestModel) return false

        if (getAppToken() != other.getAppToken()) return false
        if (getPath() != other.getPath()) return false
        if (getBody() != other.getBody()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = getAppToken().hashCode()
        result = 31 * result + getPath().hashCode()
        result = 31 * result + getBody().hashCode()
        return result
    }

    override fun toString(): String {
        return "UnregisterDevicePostRequestModel(" +
                "accessToken=${getAppToken()}, path=${getPath()}, body=${getBody()})"
    }
}
