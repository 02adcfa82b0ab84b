package one.upswing.sdk.partner

import androidx.annotation.Keep

/**
 *
 * UpswingTheme specifies which themes are available for partner applications
 * using the upswing sdk
 */
@Keep
enum class UpswingTheme {

    /**
     * Applies dark theme to supported widgets
     */
    DARK,

    /**
     * Applies light theme to supported widgets
     */
    LIGHT,

    /**
     * Applies light or dark themes to supported widgets based on
     * the system configuration of devices running the app.
     *
     *
     * This is dependent on the [Configuration] running on the partner device.
     */
    SYSTEM

}
