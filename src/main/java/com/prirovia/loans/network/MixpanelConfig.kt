/*
 * Gson-mapped Mixpanel project key and a list of gateway names; missing keys stay null.
 */
package com.prirovia.loans.network

import com.google.gson.annotations.SerializedName

data class MixpanelConfig(
    @SerializedName("projectKey")
    val projectKey: String?,
    @SerializedName("gateways")
    val gateways: List<String>?
)
