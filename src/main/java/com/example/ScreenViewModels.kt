package com.example

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.OrderConfig
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The connect flow's screens (ConnectActivity, BrokerChooserActivity, ConnectedConsentActivity). */
class ConnectViewModel(configRepository: ConfigRepository, helper: PriroviaApi) : BaseViewModel(configRepository, helper) {
    private var passedBrokerConfigs: List<BrokerConfig> = emptyList()
    private var selectedBrokerConfig: BrokerConfig? = null
    private var isLeprechaunOn = helper.isLeprechaunConnected
    private var transactionIntent = ""
    private var appInstalled = false
    private var orderConfig: OrderConfig? = null
    private var transactionConfig: Any? = null

    val transactionErrorLiveData: LiveData<String> = MutableLiveData()
    val connectStateLiveData = MutableLiveData<Resource<BaseReponseDataModel<Boolean>>>()
    val sessionUpdateLiveData = MutableLiveData<Resource<BaseReponseDataModel<Boolean>>>()

    /** Fetches the transaction: the answer goes to [pollStatusLiveData] and to the repository. */
    fun pollTransactionStatus() {
        getScope().launch {
            when (val response = gateWayRepo.getTransactionPoolingStatus(getTransactionId())) {
                is ApiResult.ApiResultSuccess -> {
                    gateWayRepo.setCurrentTransactionIdStatus(response.data.data)
                    pollStatusMutable.value = response.data.data?.let { Resource.success(it) } ?: Resource.error(ErrorMessages.defaultMessage())
                }
                is ApiResult.ApiError -> pollStatusMutable.value = Resource.error(response.message ?: ErrorMessages.defaultMessage())
            }
        }
    }

    // region the transaction and the session
    fun prepareGateway() = getCurrentGateway()

    fun prepareConfig() = getUiConfig()

    fun prepareSession() = gateWayRepo.isUserConnected()

    fun prepareTransaction() = getTransactionId()

    fun storedState() = getCurrentTransactionStatus()

    fun updateState(state: PollStatusResponse<PriroviaTransaction>?) = gateWayRepo.setCurrentTransactionIdStatus(state)

    fun isUserConnected() = gateWayRepo.isUserConnected()

    /** The connected user's broker, which the market status is asked for. */
    fun connectedBroker(): String? = gateWayRepo.targetBroker.takeIf { it.isNotEmpty() }

    fun onMarketClosed(broker: String) = updateBrokerInDb(broker)

    /** The broker chooser takes over: it fetches what it needs itself. */
    fun onBrokerChooserOpened() {}

    fun connectData(): String = JSONObject()
        .put("priroviaAuthToken", getPriroviaAuthToken())
        .put("broker", gateWayRepo.targetBroker)
        .put("transactionId", getTransactionId()).toString()

    fun setIntentType(intentType: String) {
        gateWayRepo.intentType = intentType
    }

    fun getIntentName() = gateWayRepo.intentType

    fun getTransactionIdStatusResponse() = getIntentName()

    fun setTransactionIntent(intent: String) {
        transactionIntent = intent
    }

    fun setOrderConfig(config: OrderConfig) {
        orderConfig = config
    }

    fun setTransactionConfig(config: Any?) {
        transactionConfig = config
    }

    /** True for an intent that runs without a transaction of its own (no transaction id, as "show_orders"), whatever the
     *  name suggests: BrokerChooserActivity then skips the transaction's broker update, polling and errors, and closes silently. */
    fun isTransactionBasedIntent() = getTransactionId().isEmpty()

    fun getIntentData(): Any? = getCurrentTransactionStatus()?.transaction?.config?.let { JSONObject(Gson().toJson(it)) }

    fun getSecondaryStatus(): String? = getCurrentTransactionStatus()?.transaction?.status
    // endregion

    // region the configuration's copy
    fun preConnect() = getUiConfig().preConnect

    fun preBrokerChooser() = getUiConfig().preBrokerChooser

    fun getClickToContinue() = getUiConfig().clickToContinue

    fun getComplianceMessageConfig() = getUiConfig().complianceMessage

    fun getDistributor() = gateWayRepo.priroviaName
    // endregion

    // region brokers
    /** The brokers this session may use: the connected user's own, else those allowed for the intent. */
    fun getAvailableBrokerConfigs(): List<BrokerConfig> {
        val all = configRepository.brokerConfigs
        if (gateWayRepo.isUserConnected() && gateWayRepo.targetBroker.isNotEmpty()) return all.filter { it.broker == gateWayRepo.targetBroker }
        val allowed = gateWayRepo.interceptorConfig.allowedBrokers()[getCurrentTransactionStatus()?.transaction?.intent ?: getIntentName()]
        return if (allowed == null) all else all.filter { it.broker in allowed }
    }

    fun getPassedBrokerConfigs() = passedBrokerConfigs

    fun setPassedBrokerConfigs(configs: List<BrokerConfig>) {
        passedBrokerConfigs = configs
    }

    fun getBrokerPartnersShown() = passedBrokerConfigs.joinToString(",") { it.broker }

    fun getSelectedBrokerConfig() = selectedBrokerConfig

    /** The broker the user chose; a session-wide flow records it on the server before going on. */
    fun setSelectedBrokerConfig(brokerConfig: BrokerConfig?) {
        selectedBrokerConfig = brokerConfig
        brokerConfig?.let { gateWayRepo.setTargetBroker(it.broker) }
        if (brokerConfig != null && isTransactionBasedIntent()) {
            sessionUpdateLiveData.value = Resource.success(BaseReponseDataModel(true, true))
        }
    }

    fun clearSavedBroker() {
        selectedBrokerConfig = null
    }

    /** An iframe broker platform needs the broker on the transaction before the flow goes on. */
    fun setBrokerDetails(brokerConfig: BrokerConfig, host: Activity) {
        selectedBrokerConfig = brokerConfig
        if (brokerConfig.isIframePlatform) getScope().launch {
            val response = gateWayRepo.updateBrokerInDb(com.prirovia.gateway.data.models.UpdateBrokerInDbBody(getTransactionId(), com.prirovia.gateway.data.models.Update(brokerConfig.broker)))
            connectStateLiveData.value = when (response) {
                is ApiResult.ApiResultSuccess -> Resource.success(response.data)
                is ApiResult.ApiError -> Resource.error(response.message ?: ErrorMessages.defaultMessage())
            }
        }
    }

    fun shouldCheckAppInstall(brokerConfig: BrokerConfig) = brokerConfig.packageName != null

    fun setAppInstalledStatus(installed: Boolean) {
        appInstalled = installed
    }

    fun getIsLeprechaunOn() = isLeprechaunOn

    fun setIsLeprechaunOn(on: Boolean) {
        isLeprechaunOn = on
    }

    /** The broker chooser page of the current environment for this transaction. */
    fun getBrokerChooserUrl(): String = (gateWayRepo.interceptorConfig.baseUrl + "connect/?")
        .appendParam("transactionId", getTransactionId()).appendParam("gateway", getCurrentGateway())

    /** The broker's login page for the chosen broker. */
    fun getConsentInfo(): String = getCurrentTransactionStatus()?.transaction?.platformUrl()?.takeIf { it.isNotEmpty() }
        ?: (gateWayRepo.interceptorConfig.baseUrl + "brokers/${selectedBrokerConfig?.broker}/login?").appendParam("transactionId", getTransactionId())
    // endregion
}

/** The broker-side step (TransactionProcessActivity): the broker's page and the transaction's status. */
class TransactionViewModel(configRepository: ConfigRepository, helper: PriroviaApi) : BaseViewModel(configRepository, helper) {
    private var intentType = ""
    private var url = ""
    private val state = MutableLiveData<TransactionProcessActivity.TxnState>()
    private val transactionStatus = MutableLiveData<Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>>()
    private val polledStatus = MutableLiveData<Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>>()
    private val userAgreement = MutableLiveData<Resource<BaseReponseDataModel<Boolean>>>()
    private val amoSip = MutableLiveData<Resource<BaseReponseDataModel<Boolean>>>()

    val transactionStatusLiveData: LiveData<Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>> = transactionStatus
    val pollTransactionStatus: LiveData<Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>> = polledStatus

    fun getIntentType() = intentType

    fun setIntentType(type: String) {
        intentType = type
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun buildUrl(): Uri = Uri.parse(url)

    fun buildLaunchUri(ignoreNativeLogin: Boolean): Uri =
        if (ignoreNativeLogin) buildUrl().buildUpon().appendQueryParameter("nativeLoginEnabled", "false").build() else buildUrl()

    fun getDefaultBroker(): String? = gateWayRepo.targetBroker.takeIf { it.isNotEmpty() }

    fun getBrokerId(): String? = buildUrl().getQueryParameter("broker") ?: getDefaultBroker()

    fun setBroker(broker: String) = gateWayRepo.setTargetBroker(broker)

    fun setPriroviaAuthToken(token: String) {
        gateWayRepo.priroviaAuthToken = token
    }

    fun isSessionValid() = TransactionProcessActivity.isSessionActive()

    fun transactionState(): MutableLiveData<TransactionProcessActivity.TxnState> = state

    fun getUserAgreementCheck(): LiveData<Resource<BaseReponseDataModel<Boolean>>> = userAgreement

    fun getAmoSip(): LiveData<Resource<BaseReponseDataModel<Boolean>>> = amoSip

    fun dispatch(action: TransactionAction) {
        val target = if (action == TransactionAction.PollForTransactionStatus) polledStatus else transactionStatus
        // A page opened without a transaction (logout, a link) has no status to ask the server for
        if (intentType == "NON_TRANSACTIONAL_INTENT") {
            target.value = Resource.success(BaseReponseDataModel(true, null))
            return
        }
        getScope().launch {
            target.value = when (val response = gateWayRepo.getTransactionPoolingStatus(getTransactionId())) {
                is ApiResult.ApiResultSuccess -> {
                    gateWayRepo.setCurrentTransactionIdStatus(response.data.data)
                    Resource.success(response.data)
                }
                is ApiResult.ApiError -> Resource.error(response.message ?: ErrorMessages.defaultMessage())
            }
        }
    }

    fun getPreConnect() = getUiConfig().preConnect

    fun getPostConnect() = getUiConfig().postConnect

    fun getOrderflowWaiting() = getUiConfig().orderflowWaiting

    fun getImportHoldings() = getUiConfig().importHoldings

    fun getLoginFailed() = getUiConfig().loginFailed
}

/** The SmallPlug screen: the session that its page is handed, and its end. */
class SmallPlugViewModel(configRepository: ConfigRepository, helper: PriroviaApi) : BaseViewModel(configRepository, helper) {
    fun gatewayName(): String = getCurrentGateway()

    fun selectedGatewayName(): String = getCurrentGateway()

    fun gatewayToken(): String = gateWayRepo.interceptorConfig.gatewayToken

    fun userStatus(): String = if (gateWayRepo.isUserConnected()) "CONNECTED" else "GUEST"

    fun smallplugUrl(): String = (gateWayRepo.interceptorConfig.baseUrl + "smallplug/?")
        .appendParam("gateway", getCurrentGateway())

    /** The SmallPlug session ends: the partner gets the session's auth token. */
    fun sendExitEvent(fromSmallplug: Boolean, gatewayName: String, getAuthToken: String?, useJsAction: String?) =
        reportSmallPlugResult(true, getAuthToken ?: getPriroviaAuthToken(), null, null)
}

/** The screens without a flow of their own (compliance, lead generation, logout redirect). */
class ConfigController(configRepository: ConfigRepository, helper: PriroviaApi) : BaseViewModel(configRepository, helper) {
    fun leadGenUrl(): String = (gateWayRepo.interceptorConfig.baseUrl + "leadgen/?").appendParam("gateway", getCurrentGateway())

    fun logoutUrl(): String = (gateWayRepo.interceptorConfig.baseUrl + "logout/?").appendParam("gateway", getCurrentGateway())
}
