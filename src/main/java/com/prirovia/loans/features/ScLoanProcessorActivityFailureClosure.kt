/*
 * Suspend callback that finishes the activity with the throwable captured at construction and
 * ignores the received scope.
 */
package com.prirovia.loans.features

import kotlinx.coroutines.CoroutineScope

internal class ScLoanProcessorActivityFailureClosure(
    private val activity: ScLoanProcessorActivity,
    private val processedThrowable: Throwable
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish(processedThrowable)
    }
}
