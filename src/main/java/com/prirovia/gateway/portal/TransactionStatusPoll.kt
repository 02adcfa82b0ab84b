/*
 * Polls the transaction status once: after a fixed two-second wait, it asks the gateway helper for
 * the status of the helper's own current transaction id and returns that result, which can be
 * null.
 */
package com.prirovia.gateway.portal

import com.example.ActivityLogoutRedirectBinding
import com.example.ApiResult
import com.example.GatewayGraph
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class TransactionStatusPoll :
    suspend (ActivityLogoutRedirectBinding, String) -> ApiResult<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>? {

    override suspend fun invoke(
        binding: ActivityLogoutRedirectBinding,
        value: String
    ): ApiResult<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>? {
        // The wait and the request run on the IO dispatcher. delay suspends rather than blocks, so
        // cancelling the caller during the two seconds ends the poll before any request is made.
        return withContext(Dispatchers.IO) {
            // Wait before polling the transaction status
            delay(2000)
            GatewayGraph.getInstance().helper.getTransactionPoolingStatus(GatewayGraph.getInstance().helper.transactionId)
        }
    }
}
