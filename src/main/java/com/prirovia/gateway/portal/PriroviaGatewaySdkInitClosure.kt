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

        val iStatus = BaseActivity.services.api().initSession(authRequest)
        if (iStatus is ApiResult.ApiResultSuccess) {
            val response: BaseReponseDataModel<InitAuthData> = iStatus.value
            withContext(Dispatchers.Main)
            {
                Log.d("PriroviaGatewaySdk", "response of init session is:-$response")

                if (response.success == true) {
                    BaseActivity.services.api().setConnectedUser(response.data?.userData)
                    BaseActivity.services.interceptorConfig().setCsrf(response.data?.csrf ?: "")
                    BaseActivity.services.interceptorConfig()
                        .setGatewayToken(response.data?.gatewayToken ?: "")

                    BaseActivity.services.api().setIsConnected(response.data?.status!!.equals("connected", true))
                    BaseActivity.services.interceptorConfig().setSessionActive(true)
                    BaseActivity.services.api().setTargetDistributor(response.data!!.displayName ?: "")
                    if (response.data!!.allowedBrokers != null) {
                        BaseActivity.services.interceptorConfig().allowedBrokers().clear()
                        BaseActivity.services.interceptorConfig().allowedBrokers()
                            .putAll(response.data!!.allowedBrokers!!)
                    }

                    if (BaseActivity.services.api().connectedUserData?.broker != null) {
                        var connectedBrokerName =
                            BaseActivity.services.api().connectedUserData?.broker?.name ?: ""
                        if (connectedBrokerName.contains(BrokerNames.leprechaunName(), false)) {
                            BaseActivity.services.api().setIsLeprechaunConnected(true)
                        }

                        // the target broker is reported without the leprechaun suffix
                        connectedBrokerName = connectedBrokerName.replace(
                            "-" + BrokerNames.leprechaunName(),
                            "",
                            false
                        )
                        BaseActivity.services.api().setTargetBroker(connectedBrokerName)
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
            iStatus.errorCode()
            iStatus.errorMessage()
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
