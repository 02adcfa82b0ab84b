/*
 * Turns one transaction status poll result into the SDK's next step: invoke sends a success to
 * onSuccess and an API error to onError, while a null result or any other kind does nothing. On
 * success the running flag is cleared, the status is stored and the analytics identity is synced.
 * Then the flow either hands off to the already-connected path or opens the transaction screen on
 * the main thread. On error the running flag is cleared and the failure goes to the listener or
 * the helper. Analytics calls sit in try blocks, so a tracking failure is sent to Sentry instead
 * of stopping the flow.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import android.content.SharedPreferences
import com.example.ApiResult
import com.example.GatewayGraph
import com.example.SharedPrefsHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * mixpanel may be null: direct calls on it use ?. and are skipped, while the PriroviaGatewaySdk
 * helpers receive it as is.
 */
internal class TransactionStatusHandler(
    private val result: ApiResult<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>?,
    private val mixpanel: MixpanelAPI?,
    private val sharedPrefs: SharedPreferences,
    private val transactionId: String,
    private val activity: Activity,
    private val transactionResponseListener: TransactionResponseListener
) : suspend (CoroutineScope) -> Unit {

    /**
     * The two checks are independent ifs, so a null result, or one that is neither kind, leaves
     * the transaction running flag untouched.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (result is ApiResult.ApiResultSuccess) {
            onSuccess(result.data)
        }
        if (result is ApiResult.ApiError) {
            // Destructuring takes the second component of ApiError as the code that onError
            // compares against 400, and ignores the first.
            val (_, errorCode) = result
            onError(errorCode)
        }
    }

    private fun onSuccess(statusResponse: BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>) {
        // Cleared before any other step, so the flag is already reset if a later call throws.
        PriroviaGatewaySdk.setTransactionRunning(false)
        statusResponse.let { statusResponse ->
            GatewayGraph.getInstance().helper.setCurrentTransactionIdStatus(statusResponse.data)
            PriroviaGatewaySdk.registerMixPanelEvent(
                mixpanel, "SDK - Transaction Status Fetched", hashMapOf(
                    "success" to statusResponse.data?.transaction?.success
                )
            )

            // A new auth id means a different user: reset the tracking identity
            if (statusResponse.data?.transaction?.authId != null && sharedPrefs.getString(
                    "authId",
                    ""
                ) != statusResponse.data?.transaction?.authId
            ) {
                // If any of these three steps throws, the rest are skipped, so the stored authId
                // can stay the old one; the failure goes to Sentry with the transaction id and
                // processing continues.
                try {
                    mixpanel?.reset()
                    SharedPrefsHelper.putString(
                        sharedPrefs,
                        "authId",
                        statusResponse.data?.transaction?.authId
                    )
                    PriroviaGatewaySdk.registerMixpanelSuperProps(
                        mixpanel, hashMapOf(
                            "device_id_sc" to GatewayGraph.getInstance().localStore.getDeviceId()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    PriroviaGatewaySdk.captureSentryMessage(
                        false,
                        e.toString(),
                        "NA",
                        "NA",
                        transactionId
                    )
                }
            }

            // Runs on every success while the user is connected, whether or not the authId changed
            // above.
            if (GatewayGraph.getInstance().helper.isUserConnected()) {
                try {
                    mixpanel?.identify(statusResponse.data?.transaction?.authId)
                    mixpanel?.people?.identify(statusResponse.data?.transaction?.authId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    PriroviaGatewaySdk.captureSentryMessage(
                        false,
                        e.toString(),
                        "NA",
                        "NA",
                        transactionId
                    )
                }
            }

            // The crash logger is attached only when the transaction carries an intent, and it
            // reads the helper's current gateway at this moment.
            statusResponse.data?.transaction?.intent?.let { intent ->
                PriroviaGatewaySdk.attachCrashLogger(
                    activity,
                    intent,
                    transactionId,
                    GatewayGraph.getInstance().helper.currentGateway
                )
            }

            // Only an intent of exactly "CONNECT" together with a connected user takes the short
            // path; a null or different intent, or a disconnected user, goes to the else branch.
            // Example: intent "CONNECT" with isUserConnected false still launches
            // TransactionScreenLauncher.
            if (statusResponse.data!!.transaction?.intent == "CONNECT" && GatewayGraph.getInstance().helper.isUserConnected()) {
                try {
                    PriroviaGatewaySdk.registerMixPanelEvent(
                        mixpanel, "SDK - Response to partner", hashMapOf(
                            "intent" to statusResponse.data?.transaction?.intent,
                            "transactionStatus" to statusResponse.data?.transaction?.status,
                            "error_code" to "NA",
                            "error_message" to "NA"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    PriroviaGatewaySdk.captureSentryMessage(
                        false,
                        e.toString(),
                        "NA",
                        "NA",
                        transactionId
                    )
                }

                // Sent outside the try, so this Sentry record goes out even when the analytics
                // event above failed; the whole data object is attached as a string.
                PriroviaGatewaySdk.captureSentryMessage(
                    false,
                    "NA",
                    "SGS: User Already connected",
                    statusResponse.data.toString(),
                    transactionId
                )
                PriroviaGatewaySdk.launchConnectedUser()
            } else {
                GatewayGraph.getInstance().localStore.setTransactionCompleted(false)
                try {
                    // When mixpanel is null an empty distinct id is stored; a throw here also
                    // skips the "Transaction triggered" event.
                    GatewayGraph.getInstance().localStore.setDistinctId(mixpanel?.distinctId ?: "")
                    PriroviaGatewaySdk.registerMixPanelEvent(
                        mixpanel, "SDK - Transaction triggered", hashMapOf(
                            "intent" to statusResponse.data?.transaction?.intent,
                            "authId" to statusResponse.data?.transaction?.authId,
                            "transactionStatus" to statusResponse.data?.transaction?.status
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    PriroviaGatewaySdk.captureSentryMessage(
                        false,
                        e.toString(),
                        "NA",
                        "NA",
                        transactionId
                    )
                }
                // Runs in a new scope on the main dispatcher instead of the scope passed to
                // invoke, so it is not cancelled with that scope and this method returns without
                // waiting for it.
                CoroutineScope(Dispatchers.Main).launch(
                    block = TransactionScreenLauncher(
                        statusResponse,
                        activity,
                        mixpanel,
                        transactionId,
                        transactionResponseListener
                    )
                )
            }
        }
    }

    /**
     * Both branches clear the running flag and log a failed status fetch, but only a 400 reaches
     * the listener; any other code goes to the helper.
     */
    private fun onError(errorCode: Int) {
        PriroviaGatewaySdk.setTransactionRunning(false)
        PriroviaGatewaySdk.registerMixPanelEvent(
            mixpanel, "SDK - Transaction Status Fetched", hashMapOf(
                "success" to false
            )
        )
        // 400 is read as an invalid transaction id, and every other code is treated as a generic
        // API error.
        if (errorCode == 400) {
            try {
                PriroviaGatewaySdk.registerMixPanelEvent(
                    mixpanel, "SDK - Response to partner", hashMapOf(
                        "transactionStatus" to "NA",
                        "Intent" to "NA",
                        "error_code" to SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code,
                        "error_message" to SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                PriroviaGatewaySdk.captureSentryMessage(
                    false,
                    e.toString(),
                    "NA",
                    "NA",
                    transactionId
                )
            }
            // Example: the Sentry message is the map's code and error text joined by one space,
            // tagged "SGS: API call error 400".
            val errorMap = SdkConstants.ErrorMap.INVALID_TRANSACTION_ID
            PriroviaGatewaySdk.captureSentryMessage(
                false,
                "${errorMap.code} ${errorMap.error}",
                "SGS: API call error 400",
                null,
                transactionId
            )
            // This is the only place where this handler calls the listener; the third argument is
            // passed as null.
            transactionResponseListener.onError(errorMap.code, errorMap.error, null)
        } else {
            try {
                PriroviaGatewaySdk.registerMixPanelEvent(
                    mixpanel, "SDK - Response to partner", hashMapOf(
                        "transactionStatus" to "NA",
                        "Intent" to "NA",
                        "error_code" to SdkConstants.ErrorMap.API_ERROR.code,
                        "error_message" to SdkConstants.ErrorMap.API_ERROR.error
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                PriroviaGatewaySdk.captureSentryMessage(
                    false,
                    e.toString(),
                    "NA",
                    "NA",
                    transactionId
                )
            }
            // Example: errorCode 503 gives the tag "SGS: API call error 503", while the message
            // still carries API_ERROR's code and text.
            val errorMap = SdkConstants.ErrorMap.API_ERROR
            PriroviaGatewaySdk.captureSentryMessage(
                false,
                "${errorMap.code} ${errorMap.error}",
                "SGS: API call error $errorCode",
                null,
                transactionId
            )
            // The listener is not called on this path; the helper's internal error flag is set
            // instead.
            GatewayGraph.getInstance().helper.setInternalErrorOccured()
        }
    }
}
