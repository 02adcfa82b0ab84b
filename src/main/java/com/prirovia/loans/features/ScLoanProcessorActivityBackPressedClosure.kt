/*
 * Runs on back press inside a coroutine and relays a user-cancelled response to the partner
 * through the activity.
 */
package com.prirovia.loans.features

import com.prirovia.loans.core.internal.PlatformResponse
import com.prirovia.loans.core.internal.ScConstants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScLoanProcessorActivityBackPressedClosure(private val activity: ScLoanProcessorActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val code = ScConstants.ScError.USER_CANCELLED
            val response = PlatformResponse(false, code.code, code.message)
            activity.relayResponseToPartner(response)
        } catch (exception: Throwable) {
            val processedThrowable = activity.viewModel.coroutineExceptionHandler(exception)
            withContext(Dispatchers.Main) {
                activity.finish(processedThrowable)
            }
        }
    }
}
