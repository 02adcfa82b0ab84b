package com.prirovia.gateway.portal

import android.app.Activity
import com.example.GatewayGraph
import com.example.SharedPrefsHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.crashLog.CrashLogRequest
import com.prirovia.gateway.data.crashLog.CrashLogRequestItem
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.listeners.ErrorListener
import com.prirovia.gateway.data.listeners.LogoutListener
import com.prirovia.gateway.data.listeners.MFHoldingsResponseListener
import com.prirovia.gateway.data.listeners.SmallPlugListener
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.screens.common.LogoutRedirectActivity
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity
import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/** The gateway SDK's entry points. Its graph is built on the first use. */
object PriroviaGatewaySdk {

    enum class Result { ERROR, CONNECT, AUTHORISE_HOLDINGS, HOLDING_IMPORT, SUBSCRIPTION, CANCEL_AMO, FETCH_FUNDS, TRANSACTION, SIP_SETUP }

    @Volatile
    var isInitRunning: Boolean = false

    private val sdk get() = GatewayGraph.getInstance()

    private fun isInitialised() = sdk.localStore.isSessionActive

    private fun io(block: suspend CoroutineScope.() -> Unit) = CoroutineScope(Dispatchers.IO).launch(block = block)

    /** The closures mark the transaction's run here; nothing reads it. */
    fun setTransactionRunning(running: Boolean) = Unit

    /** The environment ("development", "staging" or "production") and the gateway that the session belongs to. */
    fun setConfigEnvironment(buildType: String, gatewayName: String, isAmoEnabled: Boolean) {
        sdk.localStore.buildType = buildType
        sdk.localStore.gateway = gatewayName
        sdk.helper.isAmoModeActive = isAmoEnabled
    }

    /** Starts a session for the partner's [authRequest] (its configuration first). */
    fun init(authRequest: InitRequest, gatewayInitialisationListener: DataListener<InitialisationResponse>?) {
        isInitRunning = true
        io {
            sdk.repository.load()
            PriroviaGatewaySdkInitClosure(authRequest, gatewayInitialisationListener).invoke(this)
        }
    }

    // region transactions
    fun triggerTransaction(activity: Activity, transactionId: String, transactionResponseListener: TransactionResponseListener) {
        val mixpanel = mixpanelFor(activity)
        if (!isInitialised()) {
            transactionErrorSdkInit(mixpanel, transactionId, object : ErrorListener {
                override fun onError(errorCode: Int, error: String, data: String?) = transactionResponseListener.onError(errorCode, error, data)
            })
            return
        }
        sdk.helper.transactionId = transactionId
        sdk.helper.intentType = ""
        sdk.helper.setCurrentTransactionIdStatus(null)
        sdk.helper.transactionResponseListener = transactionResponseListener
        val sharedPrefs = SharedPrefsHelper.getPrefs(activity, "com.prirovia.gateway")
        io {
            PriroviaGatewaySdkTriggerTransactionClosure(activity, sharedPrefs, mixpanel, transactionId).invoke(this)
            withContext(Dispatchers.Main) {
                TransactionStatusLoader(activity, mixpanel, transactionId, sharedPrefs, transactionResponseListener).invoke(this)
            }
        }
    }

    /** The same, with the result as a status event. */
    fun triggerTransaction(activity: Activity, transactionId: String, listener: PriroviaTransactionListener) =
        triggerTransaction(activity, transactionId, object : TransactionResponseListener {
            override fun onSuccess(transactionResult: TransactionResult) =
                listener.onTransactionEvent(transactionResult.errorMessage, transactionId, TransactionStatus.SUCCESS)

            override fun onError(errorCode: Int, errorMessage: String, data: String?) = listener.onTransactionEvent(
                errorMessage, transactionId,
                if (errorCode in CANCELLED_CODES) TransactionStatus.CANCELLED else TransactionStatus.FAILED
            )
        })

    fun triggerMfTransaction(activity: Activity, transactionId: String, listener: MFHoldingsResponseListener) =
        triggerTransaction(activity, transactionId, MfTransactionListenerAdapter(listener))

    private val CANCELLED_CODES = listOf(SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_INITIALIZED).map { it.code }
    // endregion

    // region data calls
    private fun <T> whenInitialised(listener: DataListener<T>, block: suspend CoroutineScope.() -> Unit) {
        if (isInitialised()) io(block)
        else listener.onFailure(SdkConstants.ErrorMap.SDK_INIT_ERROR.code, SdkConstants.ErrorMap.SDK_INIT_ERROR.error)
    }

    fun getSmallcases(sortBy: String?, sortOrder: Int?, smallcasesListener: DataListener<PriroviaGatewayDataResponse>) =
        whenInitialised(smallcasesListener) { PriroviaGatewaySdkGetSmallcasesClosure(sortBy, sortOrder, smallcasesListener).invoke(this) }

    /** The news of one smallcase, by its [scid] or, when that is not given, by the user's [iScid]. */
    fun getPriroviaNews(scid: String?, iScid: String?, count: Int?, offset: Int?, priroviaNewsListener: DataListener<PriroviaGatewayDataResponse>) {
        whenInitialised(priroviaNewsListener) {
            PriroviaGatewaySdkGetPriroviaNewsClosure(scid, if (scid == null) iScid else null, count, offset, priroviaNewsListener).invoke(this)
        }
    }

    fun getPriroviaProfile(priroviaId: String, priroviaProfileListener: DataListener<PriroviaGatewayDataResponse>) =
        whenInitialised(priroviaProfileListener) { PriroviaGatewaySdkGetPriroviaProfileClosure(priroviaId, priroviaProfileListener).invoke(this) }

    fun getHistorical(
        scId: String, base: Int, benchmarkId: String, benchmarkType: String, duration: String,
        priroviaChartsListener: DataListener<PriroviaGatewayDataResponse>
    ) = whenInitialised(priroviaChartsListener) {
        PriroviaGatewaySdkGetHistoricalClosure(scId, base, benchmarkId, benchmarkType, duration, priroviaChartsListener).invoke(this)
    }

    fun getUserInvestments(listener: DataListener<PriroviaGatewayDataResponse>) =
        whenInitialised(listener) { PriroviaGatewaySdkGetUserInvestmentsClosure(listener).invoke(this) }

    fun getUserInvestmentDetails(iScid: String, userInvestmentDetailsListener: DataListener<PriroviaGatewayDataResponse>) =
        whenInitialised(userInvestmentDetailsListener) { PriroviaGatewaySdkGetUserInvestmentDetailsClosure(iScid, userInvestmentDetailsListener).invoke(this) }

    fun getExitedSmallcases(exitedSmallcasesListener: DataListener<PriroviaGatewayDataResponse>) =
        whenInitialised(exitedSmallcasesListener) { PriroviaGatewaySdkGetExitedSmallcasesClosure(exitedSmallcasesListener).invoke(this) }

    fun markPriroviaArchived(iScid: String, archivedPriroviaListener: DataListener<PriroviaGatewayDataResponse>) =
        whenInitialised(archivedPriroviaListener) { PriroviaGatewaySdkMarkPriroviaArchivedClosure(iScid, archivedPriroviaListener).invoke(this) }
    // endregion

    // region screens without a transaction
    fun launchSmallPlug(activity: Activity, smallplugPartnerProps: SmallplugPartnerProps?, smallPlugListener: SmallPlugListener) {
        if (!isInitialised()) {
            smallPlugListener.onFailure(SdkConstants.ErrorMap.SDK_INIT_ERROR.code, SdkConstants.ErrorMap.SDK_INIT_ERROR.error)
            return
        }
        sdk.helper.smallPlugListener = smallPlugListener
        SmallPlugActivity.start(activity, smallplugPartnerProps)
    }

    fun logoutUser(activity: Activity, logoutListener: LogoutListener) {
        if (!isInitialised()) {
            logoutListener.onLogoutFailed(SdkConstants.ErrorMap.SDK_INIT_ERROR.code, SdkConstants.ErrorMap.SDK_INIT_ERROR.error)
            return
        }
        sdk.helper.logoutListener = logoutListener
        LogoutRedirectActivity.start(activity)
    }

    fun showLeadGen(activity: Activity) = LeadGenActivity.start(activity, null)
    // endregion

    // region helpers of the closures
    suspend fun getAdvertisingId(activity: Activity): String? =
        withContext(Dispatchers.IO) { AdvertisingIdLookup(activity).invoke(this) }

    /** Mixpanel for the gateway's project, when its configuration names one. */
    private fun mixpanelFor(activity: Activity): MixpanelAPI? =
        sdk.repository.uiConfig.mixpanel?.projectKey?.takeIf { it.isNotEmpty() }?.let { MixpanelAPI.getInstance(activity, it, false) }

    fun registerMixPanelEvent(mixpanel: MixpanelAPI?, event: String, props: Map<String, Any?>) {
        mixpanel?.track(event, JSONObject(props))
    }

    fun registerMixpanelSuperProps(mixpanel: MixpanelAPI?, props: Map<String, Any?>) {
        mixpanel?.registerSuperProperties(JSONObject(props))
    }

    fun captureSentryMessage(
        isSmallplugTransaction: Boolean,
        message: String,
        transactionStatus: String,
        transactionIntent: String?,
        currentTransactionId: String
    ) {
        Sentry.addBreadcrumb(Breadcrumb(message).apply {
            category = if (isSmallplugTransaction) "smallplug" else "transaction"
            level = SentryLevel.DEBUG
            setData("transactionStatus", transactionStatus)
            setData("transactionIntent", transactionIntent ?: "NA")
            setData("transactionId", currentTransactionId)
        })
        Sentry.captureMessage(transactionStatus)
    }

    /** The transaction that a crash of the app would be reported for. */
    private var crashContext = "NA" to "NA"

    /** Reports an uncaught exception during the transaction to the gateway server, then hands it on. */
    fun attachCrashLogger(activity: Activity, intent: String, transactionId: String, gateway: String) {
        crashContext = intent to transactionId
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        if (previous is CrashLogger) return
        Thread.setDefaultUncaughtExceptionHandler(CrashLogger(activity.packageManager.getPackageInfo(activity.packageName, 0).versionName, previous))
    }

    private class CrashLogger(private val appVersion: String?, private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, error: Throwable) {
            val (intent, transactionId) = crashContext
            val version = (appVersion ?: "0.0.0").split(".").map { it.toIntOrNull() ?: 0 } + listOf(0, 0, 0)
            val item = CrashLogRequestItem(
                agent = "android", android_version = android.os.Build.VERSION.SDK_INT,
                device_manufacturer = android.os.Build.MANUFACTURER ?: "", device_name = android.os.Build.MODEL ?: "",
                intent = intent, logs = error.stackTraceToString(), cause = error.cause?.toString() ?: "NA",
                exception_name = error.javaClass.name, timestamp = System.currentTimeMillis(), transaction_id = transactionId,
                version_major = version[0], version_minor = version[1], version_patch = version[2],
                device_id = GatewayGraph.getInstance().localStore.deviceId
            )
            runBlocking { withTimeoutOrNull(3000) { GatewayGraph.getInstance().helper.sendCrashLog(CrashLogRequest().apply { add(item) }) } }
            previous?.uncaughtException(thread, error)
        }
    }

    /** A CONNECT transaction for a user who is connected already: the session's connection is the result. */
    fun launchConnectedUser() {
        val helper = sdk.helper
        helper.setTransactionResult(
            TransactionResult(
                Result.CONNECT,
                JSONObject().put("priroviaAuthToken", helper.priroviaAuthToken).put("broker", helper.targetBroker)
                    .put("transactionId", helper.transactionId).toString()
            )
        )
    }
    // endregion
}

/** A transaction's result as a status event. */
interface PriroviaTransactionListener {
    fun onTransactionEvent(iMessage: String?, transactionId: String?, status: TransactionStatus?)
}

enum class TransactionStatus { SUCCESS, CANCELLED, FAILED, DISCARDED }
