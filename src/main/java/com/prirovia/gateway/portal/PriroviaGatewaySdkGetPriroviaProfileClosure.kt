/*
 * Loads one profile by priroviaId through the gateway helper and forwards the outcome to a
 * listener. Only the callback is switched to the main dispatcher; the helper call runs in the
 * caller's context.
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

internal class PriroviaGatewaySdkGetPriroviaProfileClosure(
    private val priroviaId: String,
    private val priroviaProfileListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val profileResponse = GatewayGraph.getInstance().helper.getProfileForPrirovia(
            priroviaId
        )

        // If the result is neither success nor error, the listener is not called at all.
        if (profileResponse is ApiResult.ApiResultSuccess) {
            val profile = profileResponse.data
            withContext(Dispatchers.Main) {
                priroviaProfileListener.onSuccess(profile)
            }
        } else if (profileResponse is ApiResult.ApiError) {
            val className = profileResponse.exception
            val message = profileResponse.message

            // Every error reports the same fixed API_ERROR code and text, whatever exception or
            // message the result held.
            withContext(Dispatchers.Main) {
                priroviaProfileListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }
}
