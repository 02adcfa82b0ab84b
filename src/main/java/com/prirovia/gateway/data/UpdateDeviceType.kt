package com.prirovia.gateway.data

data class UpdateDeviceType(val deviceType: String)

data class UpdateDeviceTypeBody(val txnId: String, val update: UpdateDeviceType)
