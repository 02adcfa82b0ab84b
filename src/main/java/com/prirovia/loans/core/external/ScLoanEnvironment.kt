package com.prirovia.loans.core.external

import com.prirovia.loans.network.GatewayAndroidConfig
import com.prirovia.loans.network.LenderConfig
import com.prirovia.loans.network.LoansApi

enum class ScLoanEnvironment(baseUrl: String) {
    PRODUCTION("http://localhost:8094/");

    /**
     * The loans server, ending in "/". A setting: by default the loans server stand-in on this machine
     * (stubs/servers/loans); a production build sets the real one.
     */
    var baseUrl: String = baseUrl
        set(value) {
            field = value
            loansApi = LoansApi(value)
        }

    internal var loansApi = LoansApi(baseUrl)
        private set

    private var lenderConfigs: List<LenderConfig> = emptyList()

    /** The Android config as last fetched; its defaults until then. */
    internal var gatewayAndroidConfig = GatewayAndroidConfig()
        private set

    internal suspend fun getLenderConfigs(refresh: Boolean): List<LenderConfig> {
        if (refresh || lenderConfigs.isEmpty()) {
            lenderConfigs = loansApi.getUnityService().get("cms/v1/lenders")
        }
        return lenderConfigs
    }

    internal suspend fun getGatewayAndroidConfig(refresh: Boolean): GatewayAndroidConfig {
        if (refresh) {
            gatewayAndroidConfig = loansApi.getCmsService().getGatewayAndroidConfig()
        }
        return gatewayAndroidConfig
    }

    internal fun getLenderConfig(lenderName: String?): LenderConfig? = lenderConfigs.firstOrNull { it.lender == lenderName }
}
