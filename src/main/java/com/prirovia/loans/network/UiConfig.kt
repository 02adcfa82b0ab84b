/*
 * Gson-mapped UI settings: the nested loader config and a nullable capture duration for custom tab
 * events.
 */
package com.prirovia.loans.network

import com.google.gson.annotations.SerializedName

data class UiConfig(
    @SerializedName("loansLoader")
    val loansLoader: LoansLoader?,
    @SerializedName("customTabEventCaptureDuration")
    val customTabEventCaptureDuration: Long?
) {
    /**
     * Prints only loansLoader and leaves customTabEventCaptureDuration out.
     */
    override fun toString(): String {
        return "UiConfig(loansLoader=$loansLoader)"
    }
}
