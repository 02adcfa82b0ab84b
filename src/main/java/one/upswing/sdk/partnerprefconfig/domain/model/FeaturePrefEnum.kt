package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep

@Keep
internal enum class FeaturePrefEnum {

    MANDATORY,

    OPTIONAL,

    DISABLED
}
