package com.prirovia.loans.network

import com.google.gson.annotations.SerializedName
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility

data class GatewayAndroidConfig(
    @SerializedName("recommendedBrowsers")
    val recommendedBrowsers: List<ScLoanCompatibility.BrowserInfo>? = null,
    @SerializedName("blacklistedBrowsers")
    val blacklistedBrowsers: List<ScLoanCompatibility.BrowserInfo>? = null,
    @SerializedName("uiConfig")
    val uiConfig: UiConfig? = null,
    @SerializedName("mixpanel")
    val mixpanel: MixpanelConfig? = null
) {
    /** How long the lender's loader shows before the platform opens, where the config sets it for this gateway. */
    val loaderDuration: Long
        get() = uiConfig?.loansLoader?.takeIf { it.gateways?.contains(ScLoan.currentGatewayName) != false }?.duration ?: 0L

    val customTabEventCaptureDuration: Long
        get() = uiConfig?.customTabEventCaptureDuration ?: 3000L
}
