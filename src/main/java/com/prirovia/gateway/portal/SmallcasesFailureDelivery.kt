/*
 * Reports a fixed API_ERROR failure to a listener when run as a suspend CoroutineScope block, for
 * example through withContext.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import kotlinx.coroutines.CoroutineScope

internal class SmallcasesFailureDelivery(
    private val smallcasesListener: DataListener<PriroviaGatewayDataResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is ignored, and the callback runs on whatever dispatcher the caller chose.
        val errorMap = SdkConstants.ErrorMap.API_ERROR
        smallcasesListener.onFailure(errorMap.code, errorMap.error)
    }
}
