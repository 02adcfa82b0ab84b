/*
 * Fetches news through the gateway helper by scid, by iScid or by both, passing the same count and
 * offset to each lookup, and reports each result to one listener on the main dispatcher. Since the
 * class is a suspend function of CoroutineScope, it can be handed wherever such a block is
 * expected.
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

internal class PriroviaGatewaySdkGetPriroviaNewsClosure(
    private val scid: String?,
    private val iScid: String?,
    private val count: Int?,
    private val offset: Int?,
    private val priroviaNewsListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The two ids are checked separately: if both are non-null, the listener is called twice,
        // once per lookup; if both are null, it is never called.
        if (scid != null) {
            val newsResponse = GatewayGraph.getInstance().helper.getNewsOfPriroviaByScid(
                scid, count, offset
            )

            // The delivery object is itself a suspend CoroutineScope block, so withContext runs it
            // on Main in place of a lambda.
            withContext(
                Dispatchers.Main,
                NewsResponseDelivery(newsResponse, priroviaNewsListener)
            )
        }

        if (iScid != null) {
            val manageNewsResponse = GatewayGraph.getInstance().helper.getNewsOfPriroviaByIscid(
                iScid, count, offset
            )

            withContext(Dispatchers.Main) {
                // An ApiResult that is neither success nor error reaches no callback.
                if (manageNewsResponse is ApiResult.ApiResultSuccess) {
                    priroviaNewsListener.onSuccess(manageNewsResponse.data)
                } else if (manageNewsResponse is ApiResult.ApiError) {
                    val className = manageNewsResponse.exception
                    val message = manageNewsResponse.message
                    priroviaNewsListener.onFailure(
                        SdkConstants.ErrorMap.API_ERROR.code,
                        SdkConstants.ErrorMap.API_ERROR.error
                    )
                }
            }
        }
    }
}
