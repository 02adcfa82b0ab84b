package ai.misarix.sdk.model

import android.content.Context

/** The support widget's theme. */
enum class PlugTheme(val themeName: String) {
    LIGHT("light"),
    DARK("dark")
}

fun String.toTheme(context: Context): PlugTheme? = PlugTheme.entries.firstOrNull { it.themeName == this }
