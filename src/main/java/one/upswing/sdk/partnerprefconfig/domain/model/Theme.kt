/*
 * Holds four colors for one mode as strings, read from keys btnBgColor, btnTextColor, background
 * and textColor.
 */
package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Theme(
    @SerializedName("btnBgColor")
    val btnBgColor: String,
    @SerializedName("btnTextColor")
    val btnTextColor: String,
    @SerializedName("background")
    val background: String,
    @SerializedName("textColor")
    val textColor: String
)
