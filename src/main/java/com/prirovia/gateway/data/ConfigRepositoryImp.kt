package com.prirovia.gateway.data

import com.example.ApiResult
import com.example.ApiService
import com.example.Config
import com.example.GatewayApiService
import com.example.InterceptorConfig
import com.example.safeApiCall
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.tweetConfig.UpcomingBroker

class ConfigRepositoryImp(
    private val configApiService: ApiService,
    private val gatewayApiService: GatewayApiService,
    private val interceptorConfig: InterceptorConfig,
    private val configService: Config
) : ConfigRepository {

    override var uiConfig: UiConfigItem = UiConfigItem()
    override var brokerConfigs: List<BrokerConfig> = emptyList()
    override var tweetConfig: List<UpcomingBroker> = emptyList()

    /** Fetches the configuration of the current gateway; what fails keeps its last value. */
    override suspend fun load() {
        (safeApiCall { configApiService.getUiConfig(interceptorConfig.gateway) } as? ApiResult.ApiResultSuccess)?.let { uiConfig = it.data }
        (safeApiCall { configApiService.getBrokerConfigs() } as? ApiResult.ApiResultSuccess)?.let { brokerConfigs = it.data }
        (safeApiCall { configService.getUpcomingBrokers() } as? ApiResult.ApiResultSuccess)?.let { tweetConfig = it.data }
    }
}
