package one.upswing.sdk

import one.upswing.sdk.partner.UpswingTheme
import one.upswing.sdk.partnerprefconfig.domain.model.PartnerTheme

/**
 * Resolves color values from the [one.upswing.sdk.partnerprefconfig.domain.model.PartnerTheme]
 * based on the current UI theme (light / dark).
 */
object ThemeColorResolver {

  /**
   * Returns the color string for the given position from [PartnerTheme],
   * resolved against the given [UpswingTheme].
   *
   * @param theme the partner theme
   * @param uiTheme the current UI theme (LIGHT or DARK)
   * @param colorIndex the 1-based color position:
   *   1 = button background, 2 = button text,
   *   3 = background, 4 = text
   */
  @JvmStatic
  fun themeColor(theme: PartnerTheme, uiTheme: UpswingTheme, colorIndex: Int): String = when (uiTheme) {
    // Any UI theme other than DARK resolves to the light palette.
    UpswingTheme.DARK -> theme.dark
    else -> theme.light
  }.let { layout ->
    when (colorIndex) {
      // Index 0 throws NullPointerException, and any index outside 0..4 throws
      // NoWhenBranchMatchedException, so callers must pass 1..4.
      0 -> throw NullPointerException()
      1 -> layout.btnBgColor
      2 -> layout.btnTextColor
      3 -> layout.background
      4 -> layout.textColor
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
