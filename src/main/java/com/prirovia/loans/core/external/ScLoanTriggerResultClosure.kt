/*
 * Delivers an already computed ScLoansResponse to the partner's listener, shaped as a suspend
 * block over a CoroutineScope so it can be passed to launch. Success and error reach their
 * matching callbacks, and any other subtype is reported as INTERNAL_ERROR naming the value.
 */
package com.prirovia.loans.core.external

import com.prirovia.loans.core.internal.ScConstants.ScError
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the partner response of a triggered interaction to the listener.
 */
internal class ScLoanTriggerResultClosure(
    private val partnerResponse: ScLoansResponse,
    private val listener: ScLoanResultContract<ScLoanSuccess>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused; only the response's runtime type decides the callback.
        when (partnerResponse) {
            is ScLoanSuccess -> {
                listener.onSuccess(partnerResponse)
            }
            is ScLoanError -> {
                listener.onFailure(partnerResponse)
            }
            else -> {
                listener.onFailure(
                    ScError.INTERNAL_ERROR.scLoansErrorWith(
                        "Partner response was assigned $partnerResponse which is neither a success nor an error value"
                    )
                )
            }
        }
    }
}
