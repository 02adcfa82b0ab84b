package com.prirovia.loans.core.external

import android.app.Activity
import com.prirovia.loans.core.internal.ScLoanInfoInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a triggered interaction and hands its partner response to the listener on the main thread.
 */
internal class ScLoanTriggerClosure(
    private val activity: Activity,
    private val scInteractionConfig: ScLoanInfoInternal,
    private val listener: ScLoanResultContract<ScLoanSuccess>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val partnerResponse = ScLoan.triggerAsync(activity, scInteractionConfig)
        withContext(Dispatchers.Main, ScLoanTriggerResultClosure(partnerResponse, listener))
    }
}
