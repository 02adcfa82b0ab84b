/*
 * Suspend callback that finishes the activity with the invalid interaction intent error, passed by
 * name as e, and leaves the scope unused.
 */
package com.prirovia.loans.features

import com.prirovia.loans.core.internal.ScConstants

import kotlinx.coroutines.CoroutineScope

internal class ScLoanProcessorActivityInvalidIntentClosure(private val activity: ScLoanProcessorActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish(e = ScConstants.ScError.INVALID_INTERACTION_INTENT.scLoansError)
    }
}
