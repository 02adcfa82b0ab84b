package com.prirovia.gateway.data

import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.tweetConfig.UpcomingBroker

/** The gateway's configuration: the screens' copy, the brokers and the brokers still to come. */
interface ConfigRepository {
    val uiConfig: UiConfigItem
    val brokerConfigs: List<BrokerConfig>
    val tweetConfig: List<UpcomingBroker>

    suspend fun load()
}
