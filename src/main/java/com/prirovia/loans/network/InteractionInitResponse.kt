package com.prirovia.loans.network

import com.google.gson.annotations.SerializedName
import com.prirovia.loans.core.internal.InteractionMeta

data class InteractionInitResponse(
    @SerializedName("data")
    val data: InteractionMeta?
)
