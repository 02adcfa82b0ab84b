package com.prirovia.gateway.portal

import android.app.Activity
import android.content.SharedPreferences
import com.example.CompatibilityChecker
import com.example.ParamsMerger
import com.example.SdkComponent
import com.example.SharedPrefsHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope

internal class PriroviaGatewaySdkTriggerTransactionClosure(
    private val activity: Activity,
    private val sharedPrefs: SharedPreferences,
    private val mixpanel: MixpanelAPI?,
    private val transactionId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var deviceId: String =
            PriroviaGatewaySdk.getAdvertisingId(
                activity
            ) ?: ""
        SdkComponent.getInstance().preferences.deviceId = deviceId
        try {
            val packageManager = activity.packageManager
            val compatibilityInfo = CompatibilityChecker.check(packageManager)
            if (!SdkComponent.getInstance().session.isUserConnected()) {
                val id = sharedPrefs.getString("authId", "")!!
                if (id.isNotEmpty()) {
                    // Clear the stored auth id if the user is not connected
                    mixpanel?.U()
                    SharedPrefsHelper.putString(sharedPrefs, "authId", "")
                }
            }

            val globalParams = mutableMapOf(
                "gatewayName" to SdkComponent.getInstance().session.currentGateway,
                "SDK version" to "4.2.2",
                "SDK type" to SdkComponent.getInstance().preferences.sdkType,
                "device_id_sc" to deviceId
            )

            ParamsMerger.merge(globalParams, compatibilityInfo.toMap().entries)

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
