/*
 * Gson-mapped loader settings: a duration and a list of gateway names, both nullable.
 */
package com.prirovia.loans.network

import com.google.gson.annotations.SerializedName

data class LoansLoader(
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("gateways")
    val gateways: List<String>?
)
