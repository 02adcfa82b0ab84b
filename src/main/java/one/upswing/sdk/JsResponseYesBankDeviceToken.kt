package one.upswing.sdk

import com.google.gson.annotations.SerializedName

/**
 * Typed representation of the device token JS response string.
 *
 * The deviceToken and yppReferenceNumber fields may be null,
 * so they are marked as nullable.
 */
data class JsResponseYesBankDeviceToken(
    @SerializedName("status") val status: String,
    @SerializedName("statusCode") val statusCode: String,
    @SerializedName("deviceToken") val deviceToken: String?,
    @SerializedName("yppReferenceNumber") val yppReferenceNumber: String?,
    @SerializedName("isBindingComplete") val isBindingComplete: Boolean,
    @SerializedName("msg") val msg: String,
)
