/*
 * Holds one partner's settings read from JSON: the device-lock flag under key isDeviceLock, theme
 * colors under theme, and feature levels under featurePref.
 */
package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PartnerConfig(
    @SerializedName("isDeviceLock")
    val isDeviceLockEnabled: Boolean,
    @SerializedName("theme")
    val partnerTheme: PartnerTheme,
    @SerializedName("featurePref")
    val featurePref: FeaturePref
)
