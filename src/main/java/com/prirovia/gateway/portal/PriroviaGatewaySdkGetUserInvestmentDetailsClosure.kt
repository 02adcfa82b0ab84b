/*
 * Fetches investment details for one smallcase id and reports them to a listener, with the helper
 * call running in the caller's context and only the listener calls moved to the main dispatcher.
 * Two cases reach the same onFailure call with the fixed API_ERROR code and text: an error result,
 * and a success whose inner data is null. The listener therefore cannot tell these two cases
 * apart.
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

internal class PriroviaGatewaySdkGetUserInvestmentDetailsClosure(
    private val iScid: String,
    private val userInvestmentDetailsListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GatewayGraph.getInstance().helper.getUserInvestmentsDetails(
            iScid
        ).let { response ->
            when (response) {
                is ApiResultSuccess -> {
                    val data = response.data

                    withContext(Dispatchers.Main) {
                        // A successful outer response is not enough on its own, because onSuccess
                        // runs only when its data field is non-null.
                        if (data.data != null) {
                            userInvestmentDetailsListener.onSuccess(data)
                        } else {
                            // A response without data is reported as an internal error
                            val apiError = SdkConstants.ErrorMap.API_ERROR
                            userInvestmentDetailsListener.onFailure(apiError.code, apiError.error)
                        }
                    }
                }
                is ApiError -> {
                    val code = response.code
                    val message = response.message

                    withContext(Dispatchers.Main) {
                        val apiError = SdkConstants.ErrorMap.API_ERROR
                        userInvestmentDetailsListener.onFailure(apiError.code, apiError.error)
                    }
                }
            }
        }
    }
}
