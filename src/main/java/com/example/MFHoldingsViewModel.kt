/*
 * Reports device type "android" for the repository's transaction on creation, and builds the
 * import URL from repository values. setTransactionStatus, also reached through closeFlow, polls
 * the transaction on IO and maps the result with TransactionStatusMapper. It then reports that
 * result through the repository on Main and posts Close to statusLiveData.
 */
package com.example

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.UpdateDeviceType
import com.prirovia.gateway.data.UpdateDeviceTypeBody
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MFHoldingsViewModel(
    internal val gateWayRepo: PriroviaApi
) : ViewModel(), HoldingsViewModelContract {

    /**
     * Created on first access; observers get Close after a polled status or an API error has been
     * reported.
     */
    val statusLiveData: MutableLiveData<MFHoldingsActivity.UiEvent> by lazy(
        initializer = StatusLiveDataFactory
    )

    init {
        // Runs once per instance; viewModelScope cancels the call if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch {
            val updateParams = UpdateDeviceTypeBody(transactionId, UpdateDeviceType("android"))
            gateWayRepo.updateDeviceTypeInDb(updateParams)
        }
    }

    /**
     * Read from the repository on every access and never cached here.
     */
    override val transactionId: String get() = gateWayRepo.transactionId
    /**
     * The base URL plus "mutualfunds/import/?" gets transactionId, gateway and clientType appended
     * in that order, recomputed on each access.
     */
    val importUrl: String get() = (gateWayRepo.interceptorConfig.baseUrl +
            "mutualfunds/import/?").appendParam("transactionId", transactionId)
        .appendParam("gateway", gateWayRepo.currentGateway)
        .appendParam("clientType", "android")

    override fun setTransactionStatus(
        actionPerformed: TransactionStatusEvent
    ) {
        // This scope is not viewModelScope, so the poll is not cancelled when the ViewModel is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            var response: ApiResult<*>
            try {
                response = gateWayRepo.getTransactionPoolingStatus(transactionId)
            } catch (e: Exception) {
                // A throwing poll call ends the work here: no status is reported and no Close is
                // posted.
                return@launch
            }
            try {
                if (response is ApiResult.ApiResultSuccess<*>) {
                    // If data is not a BaseReponseDataModel the cast throws, and the outer catch
                    // swallows it, so nothing is reported.
                    val pollResponse =
                        (response.data as BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>).data
                    // Null poll data skips both the mapper and the repository update, but Close is
                    // still posted.
                    val updateResponseStatus = pollResponse?.let {
                        TransactionStatusMapper.map(this@MFHoldingsViewModel, it, actionPerformed)
                    }
                    // Report the result and close the screen on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        updateResponseStatus?.let {
                            gateWayRepo.updateTransactionStatus(
                                transactionId, it
                            )
                        }
                        statusLiveData.postValue(MFHoldingsActivity.UiEvent.Close)
                    }
                }
                // A fixed API_ERROR result is reported in place of the server's code and message.
                // A result of any other type posts nothing.
                if (response is ApiResult.ApiError) {
                    response.code
                    response.message
                    CoroutineScope(Dispatchers.Main).launch {
                        val update = ApiErrorResult(
                            SdkConstants.ErrorMap.API_ERROR.code,
                            SdkConstants.ErrorMap.API_ERROR.error,
                            null
                        )
                        gateWayRepo.updateTransactionStatus(transactionId, update)
                        statusLiveData.postValue(MFHoldingsActivity.UiEvent.Close)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /** Double back or an SSL error: the flow ends with the transaction's status as it stands. */
    fun closeFlow() = setTransactionStatus(TransactionStatusEvent.CLOSED)

    /**
     * Returns whatever the matched action's handle returns, or null when getAction finds no action
     * for the message.
     */
    fun handleWebViewMessage(
        message: String, webViewComponent: WebViewComponent
    ): Any? {
        return WebViewAction.getAction(message)?.handle(webViewComponent)
    }

    companion object {
        val baseUrls = hashMapOf(
            "development" to "https://gateway-dev.example/",
            "staging" to "https://gateway-stag.example/",
            "production" to "https://gateway.example/"
        )
    }

    /**
     * Each invoke makes a LiveData with no value, and lazy calls it once per ViewModel.
     */
    private object StatusLiveDataFactory : () -> MutableLiveData<MFHoldingsActivity.UiEvent> {
        override fun invoke(): MutableLiveData<MFHoldingsActivity.UiEvent> {
            return MutableLiveData()
        }
    }
}
