/*
 * A suspend block for coroutine launch that records the given transaction id, error message and
 * code as errored through the gateway graph's helper.
 */
package com.prirovia.gateway.portal

import com.example.GatewayGraph
import kotlinx.coroutines.CoroutineScope

internal class TransactionErroredMarker(
    private val transactionId: String,
    private val errorMessage: String,
    private val errorCode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GatewayGraph.getInstance().helper.markTransactionAsErrored(transactionId, errorMessage, errorCode)
    }
}
