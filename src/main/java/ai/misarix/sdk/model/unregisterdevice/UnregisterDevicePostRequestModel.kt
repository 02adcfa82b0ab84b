/*
 * Bundles the app token, endpoint path and unregister body into a TypedRequestModel for the
 * network layer. Equality and hashing cover all three, and the body takes part through its own
 * equals and hashCode.
 */
package ai.misarix.sdk.model.unregisterdevice

import ai.misarix.sdk.network.model.TypedRequestModel

internal class UnregisterDevicePostRequestModel(
    override val appToken: String,
    override val path: String,
    override val body: UnregisterDevicePostRequestBodyApiModel,
) : TypedRequestModel<UnregisterDevicePostRequestBodyApiModel> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnregisterDevicePostRequestModel) return false

        if (appToken != other.appToken) return false
        if (path != other.path) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appToken.hashCode()
        result = 31 * result + path.hashCode()
        // The body adds its own combined hash of device id and app id, so two requests hash alike
        // only when token, path and both ids all agree.
        result = 31 * result + body.hashCode()
        return result
    }

    /**
     * The token is printed under the label accessToken, not appToken, so logs show it by that
     * name.
     */
    override fun toString(): String {
        return "UnregisterDevicePostRequestModel(" +
                "accessToken=${appToken}, path=${path}, body=${body})"
    }
}
