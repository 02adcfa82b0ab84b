/*
 * Hands an already fetched response to the listener's onSuccess when run as a suspend
 * CoroutineScope block, on the caller's dispatcher.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import kotlinx.coroutines.CoroutineScope

internal class SmallcasesSuccessDelivery(
    private val smallcasesListener: DataListener<PriroviaGatewayDataResponse>,
    private val response: PriroviaGatewayDataResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        smallcasesListener.onSuccess(response)
    }
}
