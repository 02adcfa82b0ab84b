/*
 * Wraps the string-keyed map of PartnerConfig entries that the deserializer builds.
 */
package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep

@Keep
class SDKRemoteConfigData(
    val configMap: Map<String, PartnerConfig>
)
