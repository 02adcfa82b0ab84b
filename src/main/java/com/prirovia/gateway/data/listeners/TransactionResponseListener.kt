package com.prirovia.gateway.data.listeners

import com.prirovia.gateway.data.models.TransactionResult

interface TransactionResponseListener {
    fun onSuccess(transactionResult: TransactionResult)

    fun onError(errorCode: Int, errorMessage: String, data: String?)
}

interface MFHoldingsResponseListener {
    fun onSuccess(transactionResult: TransactionResult)

    fun onError(errorCode: Int, errorMessage: String, data: String?)
}

interface ErrorListener {
    fun onError(errorCode: Int, error: String, data: String?)
}

interface MixPanelEventLogger {
    fun registerEvent(eventName: String, additionalProps: HashMap<String, Any?>)
}

/** The result of a logout page opened by the SDK. */
interface LogoutListener {
    fun onLogoutSuccess()

    fun onLogoutFailed(errorCode: Int, errorMessage: String)
}

/** The result of a SmallPlug session. */
interface SmallPlugListener {
    fun onSuccess(smallPlugResult: com.prirovia.gateway.data.models.SmallPlugResult)

    fun onFailure(errorCode: Int, errorMessage: String)
}
