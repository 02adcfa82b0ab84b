/*
 * Pairs an application id with its display name, and the SerializedName keys fix the JSON field
 * names Gson reads and writes.
 */
package one.upswing.sdk.upiintent.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class AvailableApp(
    @SerializedName("applicationId") public val applicationId: String,
    @SerializedName("applicationName") public val applicationName: String,
)
