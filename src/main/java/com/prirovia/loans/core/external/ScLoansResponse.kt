package com.prirovia.loans.core.external

/**
 * What the SDK hands to the partner: a [ScLoanSuccess] or a [ScLoanError].
 */
interface ScLoansResponse {
    val code: Int
    val message: String
    val data: String?
}
