/*
 * Runs as a suspend lambda on a coroutine scope to prepare analytics state before a transaction.
 * It stores the device's advertising id, or an empty string, in the gateway's local store. It then
 * clears a stale stored auth id when the user is not connected, and registers gateway, SDK and
 * compatibility fields as Mixpanel super properties. Exceptions raised inside the try block are
 * printed and reported through captureSentryMessage, tagged with the transaction id, instead of
 * propagating.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import android.content.SharedPreferences
import com.example.CompatibilityChecker
import com.example.GatewayGraph
import com.example.SharedPrefsHelper
import com.example.putEntries
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope

internal class PriroviaGatewaySdkTriggerTransactionClosure(
    private val activity: Activity,
    private val sharedPrefs: SharedPreferences,
    private val mixpanel: MixpanelAPI?,
    private val transactionId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The empty-string fallback gives both the local store and the device_id_sc property a
        // non-null value when no advertising id is found.
        var deviceId: String =
            PriroviaGatewaySdk.getAdvertisingId(
                activity
            ) ?: ""
        GatewayGraph.getInstance().localStore.deviceId = deviceId
        try {
            val packageManager = activity.packageManager
            val compatibilityInfo = CompatibilityChecker.forPackageManager(packageManager)
            if (!GatewayGraph.getInstance().helper.isUserConnected()) {
                // A missing key reads as the empty default, so a fresh install skips the Mixpanel
                // reset.
                val id = sharedPrefs.getString("authId", "")!!
                if (id.isNotEmpty()) {
                    // Clear the stored auth id if the user is not connected
                    mixpanel?.reset()
                    SharedPrefsHelper.putString(sharedPrefs, "authId", "")
                }
            }

            val globalParams = mutableMapOf(
                "gatewayName" to GatewayGraph.getInstance().helper.currentGateway,
                "SDK version" to "4.2.2",
                "SDK type" to GatewayGraph.getInstance().localStore.sdkType,
                "device_id_sc" to deviceId
            )

            globalParams.putEntries(compatibilityInfo.toMap().entries)

            // Register all gateway specific and compatibility parameters
            PriroviaGatewaySdk.registerMixpanelSuperProps(mixpanel, globalParams)
        } catch (ex: Exception) {
            ex.printStackTrace()
            PriroviaGatewaySdk.captureSentryMessage(
                false,
                ex.toString(),
                "NA",
                "NA",
                transactionId
            )
        }
    }
}
