/*
 * Passes an already fetched news result to a data listener. A success hands its data to onSuccess,
 * and an ApiError becomes onFailure with the fixed API_ERROR code and message. The scope argument
 * is unused, and the listener runs on whatever dispatcher invokes this object.
 */
package com.prirovia.gateway.portal

import com.example.ApiResult
import com.example.ApiResult.ApiError
import com.example.ApiResult.ApiResultSuccess
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import kotlinx.coroutines.CoroutineScope

internal class NewsResponseDelivery(
    private val response: ApiResult<PriroviaGatewayDataResponse>,
    private val priroviaNewsListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (response is ApiResultSuccess) {
            val successData = response.data
            priroviaNewsListener.onSuccess(successData)
        }

        // These are two separate checks, not an if-else, so a result of any other ApiResult type
        // reaches neither callback.
        if (response is ApiError) {
            // error details are read but not passed on
            response.exception
            response.message
            // The listener always gets the same code and text, whatever exception or message the
            // error carried.
            priroviaNewsListener.onFailure(SdkConstants.ErrorMap.API_ERROR.code, SdkConstants.ErrorMap.API_ERROR.error)
        }
    }
}
