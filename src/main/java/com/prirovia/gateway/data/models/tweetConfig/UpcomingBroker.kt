package com.prirovia.gateway.data.models.tweetConfig

data class UpcomingBroker(val broker: String, val brokerDisplayName: String? = null)
