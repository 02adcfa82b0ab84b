/*
 * Suspend callback that finishes the activity with an internal error whose message states that
 * loanInfo was null in the processor.
 */
package com.prirovia.loans.features

import com.prirovia.loans.core.internal.ScConstants

import kotlinx.coroutines.CoroutineScope

internal class ScLoanProcessorActivityNoLoanInfoClosure(private val activity: ScLoanProcessorActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish(e = ScConstants.ScError.INTERNAL_ERROR.scLoansErrorWith("loanInfo was null in processor"))
    }
}
