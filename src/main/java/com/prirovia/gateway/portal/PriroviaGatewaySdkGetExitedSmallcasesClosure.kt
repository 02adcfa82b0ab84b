/*
 * Fetches exited smallcases through the shared GatewayGraph helper and reports the outcome to a
 * listener. The fetch suspends on the caller's dispatcher, and only the listener callbacks switch
 * to Dispatchers.Main. A success delivers the response data, while an ApiError is reduced to the
 * fixed API_ERROR code and message.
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

internal class PriroviaGatewaySdkGetExitedSmallcasesClosure(
    private val exitedSmallcasesListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = GatewayGraph.getInstance().helper.getExitedPrirovia()
        if (response is ApiResultSuccess) {
            val successData = response.data
            withContext(Dispatchers.Main) {
                exitedSmallcasesListener.onSuccess(successData)
            }
        }

        // A result that is neither success nor ApiError triggers no callback, and the main
        // dispatcher is never entered.
        if (response is ApiError) {
            // error details are read but not passed on
            response.exception
            response.message
            withContext(Dispatchers.Main) {
                // The failure reported here is the same constant pair used for every API error.
                exitedSmallcasesListener.onFailure(SdkConstants.ErrorMap.API_ERROR.code, SdkConstants.ErrorMap.API_ERROR.error)
            }
        }

    }
}
