/*
 * Immutable record of one SIM card's slot and subscription identity, carrier and display naming,
 * and country, plus which default role it holds.
 */
package one.upswing.sdk.util

import androidx.annotation.Keep

@Keep
public data class SimCardDetail(
        public val simIndex: Int,
        public val simSlotNumber: Int,
        public val simSubscriptionId: Int,
        public val simCarrierName: String,
        public val simDefaultType: SimDefaultType,
        public val simDisplayName: String,
        public val countryIso: String,
)
