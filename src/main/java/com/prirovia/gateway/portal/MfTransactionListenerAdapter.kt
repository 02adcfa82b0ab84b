/*
 * Adapts an MFHoldingsResponseListener to the TransactionResponseListener interface, passing each
 * error's code, message and data, and each success result, unchanged to the wrapped listener.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.listeners.MFHoldingsResponseListener
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult

class MfTransactionListenerAdapter(private val listener: MFHoldingsResponseListener) :TransactionResponseListener {
    override fun onError(errorCode: Int, errorMessage: String, data: String?) {
        listener.onError(errorCode, errorMessage, data)
    }

    override fun onSuccess(transactionResult: TransactionResult) {
        listener.onSuccess(transactionResult)
    }
}
