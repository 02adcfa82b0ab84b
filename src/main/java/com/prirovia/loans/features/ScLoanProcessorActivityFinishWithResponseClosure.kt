/*
 * Suspend callback that finishes the activity with the partner response given at construction and
 * ignores the coroutine scope it receives.
 */
package com.prirovia.loans.features

import com.prirovia.loans.core.external.ScLoansResponse

import kotlinx.coroutines.CoroutineScope

internal class ScLoanProcessorActivityFinishWithResponseClosure(
    private val activity: ScLoanProcessorActivity,
    private val partnerResponse: ScLoansResponse
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish(partnerResponse)
    }
}
