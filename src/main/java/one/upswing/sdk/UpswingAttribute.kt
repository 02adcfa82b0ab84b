package one.upswing.sdk

import one.upswing.sdk.partner.UpswingTheme
import one.upswing.sdk.partnerprefconfig.domain.model.PartnerTheme

/** The partner theme's colours, in ThemeColorResolver's order (1 to 4). */
enum class UpswingAttribute {
    BRAND_PRIMARY,
    BRAND_ON_PRIMARY,
    BRAND_BACKGROUND,
    BRAND_ON_BACKGROUND,
}

fun PartnerTheme.color(theme: UpswingTheme, attribute: UpswingAttribute): String =
    ThemeColorResolver.themeColor(this, theme, attribute.ordinal + 1)
