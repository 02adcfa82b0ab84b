/*
 * Handles the device back button during a transaction. It logs a back-button event, then a
 * "Response to partner" event carrying the CLOSED_BROKER_CHOOSER error. It launches
 * TransactionErroredMarker in the activity's lifecycle scope, marks the helper's transaction
 * failed and finishes the activity. The LifecycleOwner cast holds because TransactionActivitySetup
 * only registers this for a ComponentActivity.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.GatewayGraph
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import kotlinx.coroutines.launch

internal class TransactionBackPressCallback(
    private val mixpanel: MixpanelAPI?,
    private val activity: Activity,
    private val transactionId: String
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(backCallback: OnBackPressedCallback) {
        val errorMap = SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER
        val errorCode = errorMap.code
        val errorMessage = errorMap.error

        // The first event sends the whole current status object. The second sends only its status
        // and intent, each null when no status is loaded.
        val mpProps = hashMapOf<String, Any?>(
            "transactionStatus" to GatewayGraph.getInstance().helper.currentTransactionIdStatus
        )
        PriroviaGatewaySdk.registerMixPanelEvent(mixpanel, "SDK - Device Back Button Clicked", mpProps)

        val responseProps = hashMapOf(
            "transactionStatus" to GatewayGraph.getInstance().helper.currentTransactionIdStatus?.transaction?.status,
            "Intent" to GatewayGraph.getInstance().helper.currentTransactionIdStatus?.transaction?.intent,
            "error_code" to errorCode,
            "error_message" to errorMessage
        )
        PriroviaGatewaySdk.registerMixPanelEvent(mixpanel, "SDK - Response to partner", responseProps)
        (activity as LifecycleOwner).lifecycleScope.launch(
            block = TransactionErroredMarker(transactionId, errorMessage, errorCode)
        )
        // Records the same code and message locally before the activity is closed.
        GatewayGraph.getInstance().helper.setTransactionFailed(errorCode, errorMessage, null)
        activity.finish()
    }
}
