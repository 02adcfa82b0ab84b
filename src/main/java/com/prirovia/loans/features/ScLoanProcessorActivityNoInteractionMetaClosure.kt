/*
 * Suspend callback that finishes the activity with no argument and ignores the received coroutine
 * scope.
 */
package com.prirovia.loans.features

import kotlinx.coroutines.CoroutineScope

internal class ScLoanProcessorActivityNoInteractionMetaClosure(private val activity: ScLoanProcessorActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish()
    }
}
