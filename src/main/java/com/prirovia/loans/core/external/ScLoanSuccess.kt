package com.prirovia.loans.core.external

class ScLoanSuccess(override val data: String) : ScLoansResponse {
    override val code: Int = 200
    override val message: String = "Success"
}
