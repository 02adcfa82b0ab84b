/*
 * Runs as a suspend block with a coroutine scope: it fetches the pooled status of the
 * ConnectActivity's current transaction, then ends the flow with a market-closed error. A success
 * result and an ApiError both report an ERROR result with MARKET_CLOSED_ERROR and finish the
 * activity. Only the success result attaches data: the transaction's success field as JSON. Any
 * other ApiResult leaves the activity open and reports nothing.
 */
package com.prirovia.gateway.screens.connect.activity

import com.example.ApiResult
import com.example.GatewayGraph
import com.google.gson.Gson
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import kotlinx.coroutines.CoroutineScope

internal class TransactionStatusCheck(private val activity: ConnectActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val transactionStatusCheck =
            GatewayGraph.getInstance().helper
                .getTransactionPoolingStatus(activity.viewModel.getTransactionId())

        if(transactionStatusCheck is ApiResult.ApiResultSuccess){
            val resultModel = transactionStatusCheck.data
            activity.viewModel.reportTransactionResult(
                success = false,
                type = PriroviaGatewaySdk.Result.ERROR,
                data = Gson().toJson(resultModel.data?.transaction?.success),
                errorCode = SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code,
                errorMessage = SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error
            )
            activity.finish()
        }else if(transactionStatusCheck is ApiResult.ApiError){
            transactionStatusCheck.code
            transactionStatusCheck.message
            activity.viewModel.reportTransactionResult(
                success = false, type = PriroviaGatewaySdk.Result.ERROR,
                data = null, errorCode = SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code,
                errorMessage = SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error
            )
            activity.finish()
        }

    }
}
