/*
 * Decides which screen to open once a transaction's poll status is known, reading the transaction
 * from the response's data field. An MF_HOLDINGS_IMPORT intent opens the holdings import screen. A
 * mutual fund order that is still INITIALIZED and not expired opens the order processing screen
 * with the transaction's platform URL. An expired or non-initialized mutual fund order is reported
 * to Mixpanel and to the listener as TRANSACTION_EXPIRED_BEFORE. Every other transaction opens the
 * connect screen.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.screens.connect.activity.ConnectActivity
import com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import kotlinx.coroutines.CoroutineScope

class TransactionScreenLauncher(
    private val transactionStatusResponse: BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>,
    private val activity: Activity,
    private val mixpanel: MixpanelAPI?,
    private val transactionId: String,
    private val transactionResponseListener: TransactionResponseListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The intent is checked before the asset universe, so holdings imports never go through
        // the expiry and status check.
        if ((transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.intent == "MF_HOLDINGS_IMPORT") {
            // Start the import mf holdings activity
            MFHoldingsActivity.start(activity)
        } else {
            val orderConfig = (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.orderConfig
            // A null orderConfig makes this comparison false, so a transaction without an order
            // config goes to the connect screen.
            if (orderConfig?.assetUniverse == SdkConstants.ScAssetUniverse.MUTUAL_FUND.value) {
                // expired == true treats a null flag as not expired. A transaction with status
                // PENDING and expired null still takes this branch, because its status is not
                // INITIALIZED.
                if ((transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.expired == true ||
                    (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.status != "INITIALIZED"
                ) {
                    val resp = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE
                    // The analytics call has its own try block, so a Mixpanel failure is reported
                    // with the poll response text and the listener below still receives the error.
                    try {
                        PriroviaGatewaySdk.registerMixPanelEvent(
                            mixpanel,
                            "SDK - Response to partner",
                            mapOf(
                                "transactionStatus" to (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.status,
                                "Intent" to (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.intent,
                                "error_code" to resp.code,
                                "error_message" to resp.error
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            false,
                            ex.toString(),
                            "NA",
                            (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).toString(),
                            transactionId
                        )
                    }

                    // No screen is launched on this path; the listener alone receives the error
                    // code and message, with null as the third argument.
                    transactionResponseListener.onError(resp.code, resp.error, null)
                } else {
                    // Initialize the placing order activity with process order flow
                    TransactionProcessActivity.start(
                        activity,
                        (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.platformUrl(),
                        (transactionStatusResponse.data as PollStatusResponse<PriroviaTransaction>).transaction.intent,
                        true
                    )
                }
            } else {
                // Reached for any transaction whose asset universe is not mutual fund, including
                // one with no order config.
                ConnectActivity.launch(activity)
            }
        }
    }
}
