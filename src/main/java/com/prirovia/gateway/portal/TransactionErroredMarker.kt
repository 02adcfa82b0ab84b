package com.prirovia.gateway.portal

import com.example.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class TransactionErroredMarker(
    private val transactionId: String,
    private val errorMessage: String,
    private val errorCode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        BaseActivity.getInstance().helper.markTransactionAsErrored(transactionId, errorMessage, errorCode)
    }
}
