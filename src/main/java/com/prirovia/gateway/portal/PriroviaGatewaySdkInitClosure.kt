/*
 * Runs session initialisation as a suspend closure: it calls initSession on the graph's helper
 * with the stored request, then switches to the main dispatcher to record the outcome and notify
 * the optional listener. A successful reply with a non-null status fills the shared helper and
 * local store with user, tokens, connection state, distributor, allowed brokers and target broker,
 * and then onSuccess fires. Rejected replies and API errors both report the generic API_ERROR. The
 * shared PriroviaGatewaySdk.isInitRunning flag is cleared on both the success and error result
 * paths.
 */
package com.prirovia.gateway.portal

import android.util.Log
import com.example.ApiResult
import com.example.GatewayGraph
import com.example.BrokerNames
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.models.init.InitAuthData
import com.prirovia.gateway.data.requests.InitRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PriroviaGatewaySdkInitClosure(
    private val authRequest: InitRequest,
    private val gatewayInitialisationListener: DataListener<InitialisationResponse>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val initResult = GatewayGraph.getInstance().helper.initSession(authRequest)
        if (initResult is ApiResult.ApiResultSuccess) {
            val response: BaseReponseDataModel<InitAuthData> = initResult.data
            withContext(Dispatchers.Main)
            {
                Log.d("PriroviaGatewaySdk", "response of init session is:-$response")

                // success must be exactly true, so a null flag counts as failure, and a missing
                // status also goes to the failure callback.
                if (response.success == true && response.data?.status != null) {
                    GatewayGraph.getInstance().helper.setConnectedUser(response.data?.userData)
                    // A missing csrf or gateway token is stored as an empty string, while the
                    // listener below gets the raw, possibly null, values.
                    GatewayGraph.getInstance().localStore.setCsrf(response.data?.csrf ?: "")
                    GatewayGraph.getInstance().localStore
                        .setGatewayToken(response.data?.gatewayToken ?: "")

                    // The status match ignores case, so "Connected" counts as connected and any
                    // other status sets false.
                    GatewayGraph.getInstance().helper.setIsConnected(response.data?.status!!.equals("connected", true))
                    GatewayGraph.getInstance().localStore.setSessionActive(true)
                    GatewayGraph.getInstance().helper.setTargetDistributor(response.data!!.displayName ?: "")
                    // Allowed brokers are replaced wholesale only when the reply includes them;
                    // otherwise the earlier entries stay.
                    if (response.data!!.allowedBrokers != null) {
                        GatewayGraph.getInstance().localStore.allowedBrokers().clear()
                        GatewayGraph.getInstance().localStore.allowedBrokers()
                            .putAll(response.data!!.allowedBrokers!!)
                    }

                    // Reads back the user set above, so this must come after setConnectedUser.
                    if (GatewayGraph.getInstance().helper.connectedUserData?.broker != null) {
                        var connectedBrokerName =
                            GatewayGraph.getInstance().helper.connectedUserData?.broker?.name ?: ""
                        // The check is case-sensitive; a name of X, a hyphen and the leprechaun
                        // name sets the flag and is cut down to X below.
                        if (connectedBrokerName.contains(BrokerNames.leprechaunName(), false)) {
                            GatewayGraph.getInstance().helper.setIsLeprechaunConnected(true)
                        }

                        // the target broker is reported without the leprechaun suffix
                        connectedBrokerName = connectedBrokerName.replace(
                            "-" + BrokerNames.leprechaunName(),
                            "",
                            false
                        )
                        GatewayGraph.getInstance().helper.setTargetBroker(connectedBrokerName)
                    }
                    val gatewayInitialisationResponse = InitialisationResponse(response.data!!.gatewayToken, response.data!!.csrf)
                    gatewayInitialisationListener?.onSuccess(gatewayInitialisationResponse)

                } else {
                    gatewayInitialisationListener?.onFailure(
                        SdkConstants.ErrorMap.API_ERROR.code,
                        SdkConstants.ErrorMap.API_ERROR.error
                    )

                }

            }
            // Runs after the main-dispatcher block returns, so the listener has already been
            // called when the flag clears.
            PriroviaGatewaySdk.isInitRunning = false
        }
        if (initResult is ApiResult.ApiError) {
            initResult.code
            initResult.message
            withContext(Dispatchers.Main) {
                PriroviaGatewaySdk.isInitRunning = false
                gatewayInitialisationListener?.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }
}
