/*
 * Carries the partner's level for each of four features, read from JSON keys of the same names.
 * The constructor defaults make biometric, analytics and firebase OPTIONAL and crash monitoring
 * DISABLED.
 */
package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeaturePref(
    @SerializedName(value= "biometric")
    val biometric: FeaturePrefEnum = FeaturePrefEnum.OPTIONAL,
    @SerializedName(value= "crashMonitoring")
    val crashMonitoring: FeaturePrefEnum = FeaturePrefEnum.DISABLED,
    @SerializedName(value= "analytics")
    val analytics: FeaturePrefEnum = FeaturePrefEnum.OPTIONAL,
    @SerializedName(value= "firebase")
    val firebase: FeaturePrefEnum = FeaturePrefEnum.OPTIONAL
)
