/*
 * Three extension functions on PriroviaGatewaySdk report a failed transaction to the partner. Each
 * logs a "SDK - Response to partner" Mixpanel event with an error code and message from
 * SdkConstants.ErrorMap, reports to Sentry if that logging throws, and calls the ErrorListener on
 * the main thread. The API-error and invalid-ID functions always send a second Sentry message and
 * call the listener outside the try block. The SDK-init function does neither outside it.
 */
package com.prirovia.gateway.portal

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.ErrorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The apiErrorCode argument only reaches the Sentry status, e.g. 503 gives "SGS: API call error
 * 503"; Mixpanel and the listener always get the fixed API_ERROR code and message.
 */
fun PriroviaGatewaySdk.transactionErrorApiError(
    mixpanel: MixpanelAPI?,
    transactionId: String,
    apiErrorCode: Int,
    listener: ErrorListener? = null
) {
    try {

        val mpProps = hashMapOf(
            "transactionStatus" to "NA",
            "Intent" to "NA",
            "error_code" to SdkConstants.ErrorMap.API_ERROR.code,
            "error_message" to SdkConstants.ErrorMap.API_ERROR.error
        )

        registerMixPanelEvent(mixpanel, "SDK - Response to partner", mpProps)
    } catch (e: Exception) {
        e.printStackTrace()
        captureSentryMessage(
            isSmallplugTransaction = false,
            message = "$e",
            transactionStatus = "NA",
            transactionIntent = "NA",
            currentTransactionId = transactionId
        )
    }

    // Sent whether or not the Mixpanel step succeeded; transactionIntent is null here, unlike the
    // "NA" used in the catch branch.
    captureSentryMessage(
        isSmallplugTransaction = false,
        message = "${SdkConstants.ErrorMap.API_ERROR.code} ${SdkConstants.ErrorMap.API_ERROR.error}",
        transactionStatus = "SGS: API call error $apiErrorCode",
        transactionIntent = null,
        currentTransactionId = transactionId
    )

    //  Call the listener for error on main thread.
    CoroutineScope(Dispatchers.Main).launch {
        // With no listener this does nothing; the coroutine runs in a new scope tied to no
        // lifecycle, so this function returns before onError is called.
        listener?.onError(
            errorCode = SdkConstants.ErrorMap.API_ERROR.code,
            error = SdkConstants.ErrorMap.API_ERROR.error,
            data = null
        )
    }
}

fun PriroviaGatewaySdk.transactionErrorInvalidTxnId(
    mixpanel: MixpanelAPI?,
    transactionId: String,
    listener: ErrorListener? = null
) {
    try {

        val mpProps = hashMapOf(
            "transactionStatus" to "NA",
            "Intent" to "NA",
            "error_code" to SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code,
            "error_message" to SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error
        )

        registerMixPanelEvent(mixpanel, "SDK - Response to partner", mpProps)
    } catch (e: Exception) {
        e.printStackTrace()
        captureSentryMessage(
            isSmallplugTransaction = false,
            message = "$e",
            transactionStatus = "NA",
            transactionIntent = "NA",
            currentTransactionId = transactionId
        )
    }

    // The status always says 400, since no HTTP code is passed in.
    captureSentryMessage(
        isSmallplugTransaction = false,
        message = "${SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code} ${SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error}",
        transactionStatus = "SGS: API call error 400",
        transactionIntent = null,
        currentTransactionId = transactionId
    )

    //  Call the listener for error on main thread.
    CoroutineScope(Dispatchers.Main).launch {
        listener?.onError(
            errorCode = SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code,
            error = SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error,
            data = null
        )
    }
}

fun PriroviaGatewaySdk.transactionErrorSdkInit(
    mixpanel: MixpanelAPI?,
    transactionId: String,
    listener: ErrorListener? = null
) {
    try {
        val mpProps = hashMapOf(
            "transactionStatus" to "NA",
            "Intent" to "NA",
            "error_code" to SdkConstants.ErrorMap.SDK_INIT_ERROR.code,
            "error_message" to SdkConstants.ErrorMap.SDK_INIT_ERROR.error
        )
        registerMixPanelEvent(mixpanel, "SDK - Response to partner", mpProps)

        //  Call the listener for error on main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // Launched inside the try, so if building or sending the Mixpanel event throws, the
            // listener is never called, and no second Sentry message follows.
            listener?.onError(
                errorCode = SdkConstants.ErrorMap.SDK_INIT_ERROR.code,
                error = SdkConstants.ErrorMap.SDK_INIT_ERROR.error,
                data = null
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        captureSentryMessage(
            isSmallplugTransaction = false,
            message = "$e",
            transactionStatus = "NA",
            transactionIntent = "NA",
            currentTransactionId = transactionId
        )
    }
}
