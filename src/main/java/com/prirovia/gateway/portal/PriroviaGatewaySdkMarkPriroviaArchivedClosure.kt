/*
 * Marks the item given by iScid as archived through the graph's helper, then reports to the
 * listener on the main dispatcher. A successful call whose response carries data goes to onSuccess
 * with the whole response, while empty data and API errors both produce the generic API_ERROR
 * failure.
 */
package com.prirovia.gateway.portal

import com.example.ApiResult
import com.example.GatewayGraph
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PriroviaGatewaySdkMarkPriroviaArchivedClosure(
    private val iScid: String,
    private val archivedPriroviaListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val iStatus = GatewayGraph.getInstance().helper.markArchived(iScid)

        if (iStatus is ApiResult.ApiResultSuccess) {
            val response: PriroviaGatewayDataResponse = iStatus.data
            withContext(Dispatchers.Main) {

                // A success result is not enough on its own: a null data payload is reported as a
                // failure.
                if (response.data != null) {
                    archivedPriroviaListener.onSuccess(response)
                } else {
                    archivedPriroviaListener.onFailure(
                        SdkConstants.ErrorMap.API_ERROR.code,
                        SdkConstants.ErrorMap.API_ERROR.error
                    )
                }
            }
        }
        // The error's own code and message are not passed on; the listener receives API_ERROR's
        // code and text instead.
        if (iStatus is ApiResult.ApiError) {
            iStatus.code
            iStatus.message

            withContext(Dispatchers.Main) {
                archivedPriroviaListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }

        }
    }
}
