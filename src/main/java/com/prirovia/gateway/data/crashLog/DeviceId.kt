/*
 * Wraps a single device identifier string in its own data class.
 */
package com.prirovia.gateway.data.crashLog

data class DeviceId(
    val deviceId: String
)
