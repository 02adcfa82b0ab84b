/*
 * Holds an action and a web route, both defaulting to empty strings.
 */
package one.upswing.sdk.ui.util

import androidx.annotation.Keep

@Keep
data class UpswingDeeplinkData(
  val action: String = "",
  val webRoute: String = ""
)
