/*
 * Pairs the color sets for dark and light modes, read from JSON keys dark and light.
 */
package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PartnerTheme(

    @SerializedName("dark")
    val dark: Theme,
    @SerializedName("light")
    val light: Theme
)
