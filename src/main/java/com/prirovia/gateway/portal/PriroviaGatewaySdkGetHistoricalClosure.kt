/*
 * Requests chart series for one scId, base, benchmark and duration from the GatewayGraph helper,
 * then reports the result to a charts listener. Unlike the exited smallcases closure, both type
 * checks run inside one switch to Dispatchers.Main, so the main dispatcher is entered once
 * whatever the outcome.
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

internal class PriroviaGatewaySdkGetHistoricalClosure(
    private val scId: String,
    private val base: Int,
    private val benchmarkId: String,
    private val benchmarkType: String,
    private val duration: String,
    private val priroviaChartsListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // All five constructor values pass through unchanged, in the order scId, base,
        // benchmarkId, benchmarkType, duration.
        val seriesData = GatewayGraph.getInstance().helper.getCharts(scId, base, benchmarkId, benchmarkType, duration)
        // This switch happens before branching, so it runs even when the result matches neither
        // case.
        withContext(Dispatchers.Main) {
            if (seriesData is ApiResultSuccess) {
                val successData = seriesData.data
                priroviaChartsListener.onSuccess(successData)
            }

            if (seriesData is ApiError) {
                // error details are read but not passed on
                seriesData.exception
                seriesData.message
                // The exception and message read above do not reach the listener, which only gets
                // the API_ERROR code and text.
                priroviaChartsListener.onFailure(SdkConstants.ErrorMap.API_ERROR.code, SdkConstants.ErrorMap.API_ERROR.error)
            }
        }
    }
}
