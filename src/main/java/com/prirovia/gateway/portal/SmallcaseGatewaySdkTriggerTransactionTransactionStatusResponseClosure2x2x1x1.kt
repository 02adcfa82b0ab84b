package com.prirovia.gateway.portal

import com.example.SdkStore
import kotlinx.coroutines.CoroutineScope

internal class SmallcaseGatewaySdkTriggerTransactionTransactionStatusResponseClosure2x2x1x1(
    private val transactionId: String,
    private val errorMessage: String,
    private val errorCode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SdkStore.getInstance().priroviaApi.markTransactionAsErrored(transactionId, errorMessage, errorCode)
    }
}
