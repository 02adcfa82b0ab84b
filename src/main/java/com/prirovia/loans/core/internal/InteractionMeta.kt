package com.prirovia.loans.core.internal

import com.google.gson.annotations.SerializedName

/**
 * What the loans server says of an interaction when it starts.
 */
data class InteractionMeta(
    @SerializedName("intent")
    val intent: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("openPlatform")
    val openPlatform: Boolean,
    @SerializedName("lenderName")
    val lenderName: String?,
    @SerializedName("productType")
    val productType: String?
)
