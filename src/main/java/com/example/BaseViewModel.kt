/*
 * Holds gateway state that the screens of the flow share. It reads transaction, broker and config
 * data from the two injected repositories, sends user outcomes back to the gateway repository, and
 * runs network updates in its own coroutine scope. Coroutines are launched on a main-dispatcher
 * scope backed by a SupervisorJob, so one failed child does not cancel the others, and onCleared
 * cancels that job. Results of the market-status and mark-errored calls are published through
 * lazily created LiveData pairs: the mutable side can be written only inside this class or its
 * subclasses, and observers get the read-only side.
 */
package com.example

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.airbnb.lottie.LottieAnimationView
import com.example.ApiResult.ApiError
import com.example.ApiResult.ApiResultSuccess
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.UpdateDeviceType
import com.prirovia.gateway.data.UpdateDeviceTypeBody
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrowserConsent
import com.prirovia.gateway.data.models.MarketStatusCheck
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.SmallPlugResult
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.Update
import com.prirovia.gateway.data.models.UpdateBrokerInDbBody
import com.prirovia.gateway.data.models.UpdateConsent
import com.prirovia.gateway.data.models.UpdateConsentInDb
import com.prirovia.gateway.data.models.tweetConfig.UpcomingBroker
import com.prirovia.gateway.portal.PriroviaGatewaySdk

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Open so that screen-specific view models can extend it and reach gateWayRepo and the protected
 * LiveData holders.
 */
open class BaseViewModel(
    val configRepository: ConfigRepository,
    protected val gateWayRepo: PriroviaApi
): ViewModel(){
  /**
   * Parent of every coroutine launched here, so cancelling it in onCleared stops pending
   * repository calls when the view model is discarded.
   */
  private val job: Job = SupervisorJob()
  /**
   * The main dispatcher lets launched blocks assign LiveData.value directly, which has to happen
   * on the main thread.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

  fun getCurrentTransactionStatus(): PollStatusResponse<PriroviaTransaction>? {
    return gateWayRepo.currentTransactionIdStatus
  }

  protected val marketStatusMutable: MutableLiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>> by lazy {
    MutableLiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>>()
  }
  /**
   * The same instance as marketStatusMutable, typed read-only so that observers cannot post
   * values.
   */
  val marketStatusLiveData: LiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>> by lazy { marketStatusMutable }

  fun processInput(input: String): String {
    return GatewayUiHelper.processInput(input, gateWayRepo)
  }

  protected val pollStatusMutable: MutableLiveData<Resource<PollStatusResponse<PriroviaTransaction>>> by lazy {
    MutableLiveData<Resource<PollStatusResponse<PriroviaTransaction>>>()
  }

  val pollStatusLiveData: LiveData<Resource<PollStatusResponse<PriroviaTransaction>>> by lazy { pollStatusMutable }


  /**
   * Copies the repository's last polled status into pollStatusLiveData synchronously. If no status
   * is stored, observers get an error carrying the default message.
   */
  fun refreshPollStatus() {
    if(gateWayRepo.currentTransactionIdStatus != null) {
      pollStatusMutable.value = Resource.success(gateWayRepo.currentTransactionIdStatus!!)
    } else {
      pollStatusMutable.value = Resource.error(ErrorMessages.defaultMessage())
    }
  }


  fun getUpcomingBrokers(): List<UpcomingBroker> = configRepository.tweetConfig

  fun getUiConfig(): UiConfigItem = configRepository.uiConfig

  fun getScope(): CoroutineScope = scope

  fun isAmoModeActive() = gateWayRepo.isAmoModeActive

  fun reportInternalError() {
    gateWayRepo.setInternalErrorOccured()
  }

  fun reportLogoutSuccess() {
    gateWayRepo.setLogoutSuccess()
  }

  fun getCurrentGateway() = gateWayRepo.currentGateway

  /**
   * The repository result is ignored. The transaction id is read inside the coroutine, so it is
   * the id current when the block runs, not when this method is called.
   */
  fun updateConsent() {
    scope.launch {
      gateWayRepo.updateConsentInDb(
        UpdateConsent(
          txnId = getTransactionId(),
          update = UpdateConsentInDb(
            hasAgreedToAuthenticateInBrowser = true
          )
        )
      )
    }
  }

  /**
   * Records the fixed device type android against the current transaction. As with updateConsent,
   * the response is not examined.
   */
  fun updateDeviceType() {
    scope.launch {
      gateWayRepo.updateDeviceTypeInDb(
        UpdateDeviceTypeBody(
          txnId = getTransactionId(),
          update = UpdateDeviceType(deviceType = "android")
        )
      )
    }
  }

  fun getTransactionId() = gateWayRepo.transactionId

  fun getBrokerName() = gateWayRepo.connectedUserData?.broker?.name

  fun getPriroviaAuthToken() = gateWayRepo.priroviaAuthToken

  fun reportLogoutFailed(errorCode: Int, errorMessage: String) {
    gateWayRepo.setLogoutFailed(errorCode, errorMessage)
  }

  fun loadAnimation(view: LottieAnimationView) {
    GatewayUiHelper.loadAnimation(view, gateWayRepo)
  }

  fun trackEvent(
    mixpanel: MixpanelAPI?,
    eventName: String,
    additionalProps: Map<String, Any?>
  ) {
    // Convert the properties map to a JSONObject
    val params = JSONObject()
    additionalProps.forEach { (key, value) ->
      params.put(key, value)
    }
    // This is put after the caller's properties, so it overwrites any intent key in
    // additionalProps. When no status is stored the intent is null, and JSONObject.put with a null
    // value removes the key.
    params.put("intent", getCurrentTransactionStatus()?.transaction?.intent)
    try {
      // Events are tracked only when the UI config has a non-empty Mixpanel project key and a
      // client was passed. Exceptions are printed and swallowed, so analytics cannot interrupt the
      // caller.
      if(configRepository.uiConfig.mixpanel?.projectKey?.isNotEmpty() == true && mixpanel != null) {
        mixpanel.track(eventName, params)
      }
    } catch(e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * While a Leprechaun session is connected, the broker abc is queried as abc-leprechaun. A name
   * that already ends with -leprechaun is left as it is, so the suffix is never doubled.
   */
  fun getMarketIsOpen(broker: String) {
    var finalBroker: String = broker
    // Leprechaun sessions use the broker name with a "-leprechaun" suffix
    if(gateWayRepo.isLeprechaunConnected && !broker.endsWith("-leprechaun")) {
      finalBroker += "-leprechaun"
    }
    scope.launch {
      val response = gateWayRepo.checkIfMarkertIsOpen(finalBroker)
      if (response is ApiResultSuccess) {
        marketStatusMutable.value = Resource.success(response.data)
      }
      // An error both flags an internal error on the repository and publishes an error Resource.
      // The message falls back to the default when the exception has none.
      if (response is ApiError){
        val errorMessage = response.exception
        val errorCode = response.code
        gateWayRepo.setInternalErrorOccured()
        marketStatusMutable.value = Resource.error(errorMessage.message ?: ErrorMessages.defaultMessage())
      }
    }
  }

  /**
   * Does nothing when the transaction id is empty. On success the response goes to
   * booleanLiveData; on failure it is only reported to Sentry, and observers receive no update.
   */
  fun markTransactionAsErrored(errorMessage: String, errorCode: Int) {
    scope.launch {
      if (getTransactionId().isNotEmpty()) {
        val response = gateWayRepo.markTransactionAsErrored(getTransactionId(), errorMessage, errorCode)
        if (response is ApiResultSuccess) {
          booleanMutable.value = Resource.success(response.data)
        }
        if (response is ApiError) {
          val errorMessage = response.exception
          val errorCode = response.code
          captureSentryError(
            false,
            errorMessage.message ?: "Unknown error",
            "errorMessage: ${errorMessage.message}, errorCode: ${errorCode}",
            null,
            getTransactionId(),
            Breadcrumb(errorMessage.message),
            "", "markTransactionAsErrored failed"
          )
        }
      }
    }
  }

  /**
   * Applies the same suffix rule as getMarketIsOpen before saving the broker against the current
   * transaction, without waiting for or checking the response.
   */
  fun updateBrokerInDb(broker: String) {
    var finalBroker: String = broker
    if(gateWayRepo.isLeprechaunConnected && !broker.endsWith("-leprechaun")) {
      finalBroker += "-leprechaun"
    }
    scope.launch {
      gateWayRepo.updateBrokerInDb(
        UpdateBrokerInDbBody(getTransactionId(), Update(finalBroker))
      )
    }
  }

  /**
   * On success, data is stored in the result's errorMessage field. On failure, errorCode and
   * errorMessage are asserted non-null with !!, and data is wrapped by ResultDataBuilder together
   * with this view model and the repository.
   */
  fun reportTransactionResult(
    success: Boolean,
    type: PriroviaGatewaySdk.Result,
    data: String?,
    errorCode: Int?,
    errorMessage: String?
  ) {
    if(success) {
      gateWayRepo.setTransactionResult(
        TransactionResult(
          result = type, errorMessage = data
        )
      )
    } else {
      gateWayRepo.setTransactionFailed(errorCode!!,
        errorMessage!!, ResultDataBuilder.build(this, data, gateWayRepo))
    }
  }

  /**
   * On success, all four arguments are packed into one SmallPlugResult. On failure, only the error
   * code and message are forwarded, both asserted non-null.
   */
  fun reportSmallPlugResult(
    success: Boolean,
    priroviaAuthToken: String?,
    errorCode: Int?,
    errorMessage: String?
  ) {
    if(success) {
      gateWayRepo.setSmallPlugResultSuccess(
        SmallPlugResult(
          authResult = success, priroviaAuthToken = priroviaAuthToken, errorCode = errorCode, errorMessage = errorMessage
        )
      )
    } else {
      gateWayRepo.setSmallPlugResultFailed(errorCode!!, errorMessage!!)
    }
  }

  /**
   * Unlike the two methods above, the failure path passes errorCode and errorMessage through as
   * nullable values.
   */
  fun reportGenericResult(
    success: Boolean,
    response: String?,
    errorCode: Int?,
    errorMessage: String?,
    data: String?
  ) {
    if(success) {
      gateWayRepo.setGenericResultSuccess(response)
    } else {
      gateWayRepo.setGenericResultFailure(errorCode, errorMessage, ResultDataBuilder.build(this, data, gateWayRepo))
    }
  }

  /**
   * Attaches one DEBUG-level breadcrumb with all arguments grouped under a meta map, then captures
   * captureMessage as a Sentry event. Adding the breadcrumb first means it is sent along with that
   * event.
   */
  fun captureSentryError(
    success: Boolean,
    error: String,
    data: String,
    apiResponse: String?,
    transactionId: String,
    breadcrumb: Breadcrumb,
    breadcrumbCategory: String,
    captureMessage: String,
  ) {
    breadcrumb.setCategory(breadcrumbCategory)
    breadcrumb.setLevel(SentryLevel.DEBUG)
    // A null or empty response is recorded as the literal text null, so the meta map always has an
    // apiResponse entry.
    val responseMessage = if (apiResponse != null && apiResponse.isNotEmpty()) {
      apiResponse
    } else {
      "null"
    }
    breadcrumb.setData(
      "meta",
      mapOf(
        "success" to success,
        "error" to error,
        "data" to data,
        "apiResponse" to responseMessage,
        "transactionId" to transactionId
      )
    )
    Sentry.addBreadcrumb(breadcrumb)
    Sentry.captureMessage(captureMessage)
  }

  fun getBrowserConsent(): BrowserConsent? {
    return getUiConfig().browserConsent
  }

  override fun onCleared() {
    super.onCleared()
    // Cancels the scope's SupervisorJob and every coroutine still running under it, so none of
    // them writes LiveData after the view model is cleared.
    job.cancel()
  }

  /**
   * Written only by markTransactionAsErrored after a successful call; observers read it through
   * booleanLiveData.
   */
  private val booleanMutable: MutableLiveData<Resource<BaseReponseDataModel<Boolean>>> by lazy {
    MutableLiveData<Resource<BaseReponseDataModel<Boolean>>>()
  }
  val booleanLiveData: LiveData<Resource<BaseReponseDataModel<Boolean>>> by lazy { booleanMutable }

  fun getPriroviaName() = gateWayRepo.priroviaName

}
