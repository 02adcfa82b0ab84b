package com.prirovia.gateway.portal

import com.example.ApiResult
import com.example.ServiceLocator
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
        if (scid != null) {
            val newsResponse = ServiceLocator.getInstance().getPriroviaApi().getNewsOfPriroviaByScid(
                scid, count, offset
            )

            withContext(
                Dispatchers.Main,
                SmallcaseGatewaySdkGetSmallcaseNewsClosure1x1x1x1(newsResponse, priroviaNewsListener)
            )
        }

        if (iScid != null) {
            val manageNewsResponse = ServiceLocator.getInstance().getPriroviaApi().getNewsOfPriroviaByIscid(
                iScid, count, offset
            )

            withContext(Dispatchers.Main) {
                if (manageNewsResponse is ApiResult.Success) {
                    priroviaNewsListener.onSuccess(manageNewsResponse.data)
                } else if (manageNewsResponse is ApiResult.Error) {
                    val className = manageNewsResponse.errorBody
                    val message = manageNewsResponse.errorMessage
                    priroviaNewsListener.onFailure(
                        SdkConstants.ErrorMap.API_ERROR.code,
                        SdkConstants.ErrorMap.API_ERROR.error
                    )
                }
            }
        }
    }
}
