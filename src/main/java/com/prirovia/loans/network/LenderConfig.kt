/*
 * Gson fills each lender entry from the JSON keys named in @SerializedName; every field is
 * nullable, so a missing key leaves null instead of failing the parse.
 */
package com.prirovia.loans.network

import com.google.gson.annotations.SerializedName

data class LenderConfig(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("lender")
    val lender: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("imageURL")
    val imageURL: String?,
    @SerializedName("loaderTitleText")
    val loaderTitleText: LoaderTextConfig?,
    @SerializedName("loaderDescriptionText")
    val loaderDescriptionText: LoaderTextConfig?
)
