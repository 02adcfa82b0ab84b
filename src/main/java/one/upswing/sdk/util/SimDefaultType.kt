/*
 * Default roles a SIM may hold: SMS, voice, both, none, or not applicable.
 */
package one.upswing.sdk.util

import androidx.annotation.Keep

@Keep
public enum class SimDefaultType {
    SMS,
    VOICE,
    BOTH,
    NONE,
    NOT_APPLICABLE
}
