package com.prirovia.loans.core.external

class ScLoanError(
    override val code: Int,
    override val message: String,
    override val data: String? = null
) : Exception(message), ScLoansResponse
