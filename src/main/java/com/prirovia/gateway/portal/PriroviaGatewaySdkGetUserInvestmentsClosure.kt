/*
 * Fetches the user's investments and reports the result to a listener. The code switches to the
 * main dispatcher before inspecting the result, so both branches run on Main. Unlike the details
 * request, a success here is forwarded with no check on its inner data.
 */
package com.prirovia.gateway.portal

import com.example.ApiResult.ApiError
import com.example.ApiResult.ApiResultSuccess
import com.example.GatewayGraph
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PriroviaGatewaySdkGetUserInvestmentsClosure(
    private val userInvestmentsListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GatewayGraph.getInstance().helper.getUserInvestments().let { response ->
            withContext(Dispatchers.Main) {
                when (response) {
                    is ApiResultSuccess -> {
                        val data = response.data
                        userInvestmentsListener.onSuccess(data)
                    }
                    is ApiError -> {
                        val code = response.code
                        val message = response.message

                        // Every error result maps to the same fixed API_ERROR code and text from
                        // SdkConstants, whatever the helper reported.
                        val apiError = SdkConstants.ErrorMap.API_ERROR
                        userInvestmentsListener.onFailure(apiError.code, apiError.error)
                    }
                }
            }
        }
    }
}
