package com.prirovia.loans.network

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class InteractionStatusResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: JsonElement?
)
