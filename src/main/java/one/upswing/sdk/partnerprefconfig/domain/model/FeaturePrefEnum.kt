/*
 * Lists the three levels a feature can take in the partner preference config.
 */
package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep

@Keep
enum class FeaturePrefEnum {

    MANDATORY,

    OPTIONAL,

    DISABLED
}
