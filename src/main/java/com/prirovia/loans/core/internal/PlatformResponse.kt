package com.prirovia.loans.core.internal

import com.google.gson.annotations.SerializedName

/**
 * What the loans platform (or the non-platform interaction) answered, before it is relayed to the partner.
 */
internal data class PlatformResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
) {
    constructor(error: ScConstants.ScError) : this(false, error.code, error.message)
}
