package com.example

import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.UpdateDeviceTypeBody
import com.prirovia.gateway.data.listeners.LogoutListener
import com.prirovia.gateway.data.listeners.SmallPlugListener
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.data.models.SmallPlugResult
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.models.UpdateBrokerInDbBody
import com.prirovia.gateway.data.models.UpdateConsent
import com.prirovia.gateway.data.models.init.ConnectedUserData
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.portal.PriroviaGatewaySdk

/** The gateway repository: the session, the current transaction, the server's calls and where each result goes. */
class PriroviaApi(
    private val gatewayApiService: GatewayApiService,
    val interceptorConfig: InterceptorConfig,
    val configRepository: ConfigRepository,
    private val httpInterceptor: HttpInterceptor
) {
    var transactionId: String = ""
    var intentType: String = ""
    var priroviaAuthToken: String? = null
    var isAmoModeActive: Boolean = false
    var isLeprechaunConnected: Boolean = false
        private set
    var connectedUserData: ConnectedUserData? = null
        private set
    var priroviaName: String = ""
        private set
    var targetBroker: String = ""
        private set
    private var transactionStatus: PollStatusResponse<PriroviaTransaction>? = null
    private var connected = false

    var transactionResponseListener: TransactionResponseListener? = null
    var smallPlugListener: SmallPlugListener? = null
    var logoutListener: LogoutListener? = null

    val currentTransactionIdStatus: PollStatusResponse<PriroviaTransaction>? get() = transactionStatus
    val currentGateway: String get() = interceptorConfig.gateway

    fun getBuildType(): String = interceptorConfig.buildType

    fun setCurrentTransactionIdStatus(status: PollStatusResponse<PriroviaTransaction>?) {
        transactionStatus = status
    }

    fun isUserConnected() = connected

    fun setIsConnected(isConnected: Boolean) {
        connected = isConnected
    }

    fun setConnectedUser(user: ConnectedUserData?) {
        connectedUserData = user
    }

    fun setTargetDistributor(name: String) {
        priroviaName = name
    }

    fun setTargetBroker(broker: String) {
        targetBroker = broker
    }

    fun setIsLeprechaunConnected(leprechaun: Boolean) {
        isLeprechaunConnected = leprechaun
    }

    // region results: each goes to the listener that the facade registered, once
    private fun finishTransaction() = transactionResponseListener.also { transactionResponseListener = null }

    fun setTransactionResult(result: TransactionResult) {
        finishTransaction()?.onSuccess(result)
    }

    fun setTransactionFailed(errorCode: Int, errorMessage: String, data: String?) {
        finishTransaction()?.onError(errorCode, errorMessage, data)
    }

    fun setInternalErrorOccured() {
        setTransactionFailed(SdkConstants.ErrorMap.API_ERROR.code, SdkConstants.ErrorMap.API_ERROR.error, null)
    }

    fun setGenericResultSuccess(response: String?) {
        setTransactionResult(TransactionResult(PriroviaGatewaySdk.Result.TRANSACTION, response))
    }

    fun setGenericResultFailure(errorCode: Int?, errorMessage: String?, data: String?) {
        setTransactionFailed(errorCode ?: SdkConstants.ErrorMap.API_ERROR.code, errorMessage ?: SdkConstants.ErrorMap.API_ERROR.error, data)
    }

    /** The MF holdings flow's end: a [TransactionResult] or an [ApiErrorResult]. */
    fun updateTransactionStatus(transactionId: String, update: Any) {
        if (transactionId != this.transactionId) return
        when (update) {
            is TransactionResult -> setTransactionResult(update)
            is ApiErrorResult -> setTransactionFailed(update.code, update.message, update.data?.toString())
        }
    }

    fun setSmallPlugResultSuccess(result: SmallPlugResult) {
        smallPlugListener.also { smallPlugListener = null }?.onSuccess(result)
    }

    fun setSmallPlugResultFailed(errorCode: Int, errorMessage: String) {
        smallPlugListener.also { smallPlugListener = null }?.onFailure(errorCode, errorMessage)
    }

    fun setLogoutSuccess() {
        logoutListener.also { logoutListener = null }?.onLogoutSuccess()
    }

    fun setLogoutFailed(errorCode: Int, errorMessage: String) {
        logoutListener.also { logoutListener = null }?.onLogoutFailed(errorCode, errorMessage)
    }
    // endregion

    // region server calls
    /** A started session's auth token is the one it was given, until a broker connect replaces it. */
    suspend fun initSession(request: InitRequest) = safeApiCall { gatewayApiService.initSession(request) }
        .also { if (it is ApiResult.ApiResultSuccess) priroviaAuthToken = request.authToken }

    suspend fun getTransactionPoolingStatus(transactionId: String) = safeApiCall { gatewayApiService.getTransactionStatus(transactionId) }

    suspend fun markTransactionAsErrored(transactionId: String, errorMessage: String, errorCode: Int) =
        safeApiCall { gatewayApiService.markTransactionAsErrored(transactionId, mapOf("message" to errorMessage, "code" to errorCode)) }

    suspend fun updateConsentInDb(body: UpdateConsent) = safeApiCall { gatewayApiService.updateConsent(body) }

    suspend fun updateDeviceTypeInDb(body: UpdateDeviceTypeBody) = safeApiCall { gatewayApiService.updateDeviceType(body) }

    suspend fun updateBrokerInDb(body: UpdateBrokerInDbBody) = safeApiCall { gatewayApiService.updateBroker(body) }

    suspend fun checkIfMarkertIsOpen(broker: String) = safeApiCall { gatewayApiService.getMarketStatus(broker) }

    suspend fun getSmallcases(sortBy: String?, sortOrder: Int?) = safeApiCall { gatewayApiService.getSmallcases(sortBy, sortOrder) }

    suspend fun getNewsOfPriroviaByScid(scid: String, count: Int?, offset: Int?) = safeApiCall { gatewayApiService.getNews(scid, null, count, offset) }

    suspend fun getNewsOfPriroviaByIscid(iScid: String, count: Int?, offset: Int?) = safeApiCall { gatewayApiService.getNews(null, iScid, count, offset) }

    suspend fun getProfileForPrirovia(scid: String) = safeApiCall { gatewayApiService.getProfile(scid) }

    suspend fun getCharts(scid: String, base: Int, benchmarkId: String, benchmarkType: String, duration: String) =
        safeApiCall { gatewayApiService.getChart(scid, base, benchmarkId, benchmarkType, duration) }

    suspend fun getUserInvestments() = safeApiCall { gatewayApiService.getUserInvestments() }

    suspend fun getUserInvestmentsDetails(iScid: String) = safeApiCall { gatewayApiService.getUserInvestmentDetails(iScid) }

    suspend fun getExitedPrirovia() = safeApiCall { gatewayApiService.getExitedSmallcases() }

    suspend fun markArchived(iScid: String) = safeApiCall { gatewayApiService.markArchived(iScid) }

    suspend fun sendCrashLog(request: com.prirovia.gateway.data.crashLog.CrashLogRequest) = safeApiCall { gatewayApiService.sendCrashLog(request) }
    // endregion
}
