package com.prirovia.gateway.portal

import android.util.Log
import com.example.ApiResult
import com.example.BaseActivity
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

        val iStatus = BaseActivity.getInstance().helper.initSession(authRequest)
        if (iStatus is ApiResult.ApiResultSuccess) {
            val response: BaseReponseDataModel<InitAuthData> = iStatus.data
            withContext(Dispatchers.Main)
            {
                Log.d("PriroviaGatewaySdk", "response of init session is:-$response")

                if (response.success == true && response.data?.status != null) {
                    BaseActivity.getInstance().helper.setConnectedUser(response.data?.userData)
                    BaseActivity.getInstance().localStore.setCsrf(response.data?.csrf ?: "")
                    BaseActivity.getInstance().localStore
                        .setGatewayToken(response.data?.gatewayToken ?: "")

                    BaseActivity.getInstance().helper.setIsConnected(response.data?.status!!.equals("connected", true))
                    BaseActivity.getInstance().localStore.setSessionActive(true)
                    BaseActivity.getInstance().helper.setTargetDistributor(response.data!!.displayName ?: "")
                    if (response.data!!.allowedBrokers != null) {
                        BaseActivity.getInstance().localStore.allowedBrokers().clear()
                        BaseActivity.getInstance().localStore.allowedBrokers()
                            .putAll(response.data!!.allowedBrokers!!)
                    }

                    if (BaseActivity.getInstance().helper.connectedUserData?.broker != null) {
                        var connectedBrokerName =
                            BaseActivity.getInstance().helper.connectedUserData?.broker?.name ?: ""
                        if (connectedBrokerName.contains(BrokerNames.leprechaunName(), false)) {
                            BaseActivity.getInstance().helper.setIsLeprechaunConnected(true)
                        }

                        // the target broker is reported without the leprechaun suffix
                        connectedBrokerName = connectedBrokerName.replace(
                            "-" + BrokerNames.leprechaunName(),
                            "",
                            false
                        )
                        BaseActivity.getInstance().helper.setTargetBroker(connectedBrokerName)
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
            PriroviaGatewaySdk.isInitRunning = false
        }
        if (iStatus is ApiResult.ApiError) {
            iStatus.code
            iStatus.message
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
