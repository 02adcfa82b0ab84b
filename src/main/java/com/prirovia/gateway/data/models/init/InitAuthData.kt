package com.prirovia.gateway.data.models.init

/** What the server answers when a session starts. */
data class InitAuthData(
    val gatewayToken: String? = null,
    val csrf: String? = null,
    val status: String? = null,
    val displayName: String? = null,
    val userData: ConnectedUserData? = null,
    val allowedBrokers: Map<String, List<String>>? = null
)

data class ConnectedUserData(val broker: ConnectedBroker? = null)

data class ConnectedBroker(val name: String? = null)
