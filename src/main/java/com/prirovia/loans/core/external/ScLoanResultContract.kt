package com.prirovia.loans.core.external

interface ScLoanResultContract<T> {
    fun onSuccess(response: T)

    fun onFailure(error: ScLoanError)
}
