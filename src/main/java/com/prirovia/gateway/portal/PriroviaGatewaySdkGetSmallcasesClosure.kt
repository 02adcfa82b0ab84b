/*
 * Fetches the smallcase list, passing the optional sort field and sort order to the gateway helper
 * unchanged, and hands the outcome to a listener. The class is itself a suspending function of a
 * CoroutineScope, so a caller can run it as a coroutine body. The helper call runs in that
 * caller's context, and only delivery moves to the main dispatcher.
 */
package com.prirovia.gateway.portal

import com.example.ApiResult.ApiError
import com.example.ApiResult.ApiResultSuccess
import com.example.GatewayGraph
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PriroviaGatewaySdkGetSmallcasesClosure(
    private val sortBy: String?,
    private val sortOrder: Int?,
    private val smallcasesListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GatewayGraph.getInstance().helper.getSmallcases(
            sortBy,
            sortOrder
        ).let { response ->
            when (response) {
                is ApiResultSuccess -> {
                    val smallcasesData = response.data
                    // The delivery object is the withContext block, so it reaches the listener on
                    // the main thread after the helper call has returned.
                    withContext(
                        Dispatchers.Main,
                        SmallcasesSuccessDelivery(smallcasesListener, smallcasesData)
                    )

                }
                is ApiError -> {
                    val code = response.code
                    val message = response.message

                    // The failure block is given only the listener, so what the listener receives
                    // on failure is decided inside that block.
                    withContext(
                        Dispatchers.Main,
                        SmallcasesFailureDelivery(smallcasesListener)
                    )
                }
            }
        }
    }
}
