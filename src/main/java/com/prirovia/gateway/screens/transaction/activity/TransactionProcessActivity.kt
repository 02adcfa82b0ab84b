/*
 * Runs one gateway transaction on screen. It opens the broker page in a custom tab, or in a
 * fallback tab or the browser, and then waits for either a return intent or the user coming back
 * after closing the tab. It then asks the view model for the transaction status and turns the
 * answer into a single reported result before finishing. One-off status answers reach
 * statusLiveData, and repeated polls reach transactionStatusLiveData, which schedulePoll
 * re-triggers every 2000 ms up to a per-case limit counted in pollCount. The status, errorCode and
 * errorMessage fields come from the return URL, and all observers read them to decide which error
 * is reported.
 */
package com.prirovia.gateway.screens.transaction.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.TransactionViewModel
import com.example.GatewayGraph
import com.example.BrokerNames
import com.example.BrokerCustomTab
import com.example.CompatibilityChecker
import com.example.CustomTabLauncher
import com.example.ImageLoader
import com.example.JsonUtils
import com.example.Resource
import com.example.SharedPrefsHelper
import com.example.Status
import com.example.TransactionAction
import com.example.TransactionProcessBinding
import com.example.DeepLinks
import com.example.ViewModelFactory
import com.example.booleanOrNull
import com.example.putEntries
import com.example.stringOrNull
import com.example.toHashMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.R
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.listeners.MixPanelEventLogger
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements registerEvent for analytics and onEvent for the login fallback fragment. Almost every
 * path ends with a view model report call followed by finish().
 */
class TransactionProcessActivity : AppCompatActivity(), MixPanelEventLogger, LoginFallbackFragment.Listener {

    // region state and variables
    private val TAG = "TxnProcessActivity"
    /**
     * Main-thread handler used to delay the HOLDINGS_IMPORT result by 3000 ms. onDestroy clears
     * all its pending callbacks, so a delayed report cannot run after the activity is destroyed.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Holds the authId written in handleTransactionResponse.
     */
    private val prefs: SharedPreferences by lazy { SharedPrefsHelper.getPrefs(this, "com.prirovia.gateway") }
    /**
     * Must be assigned before viewModel is first read, because the lazy provider lookup below uses
     * it. onCreate runs the injector before anything touches viewModel.
     */
    lateinit var appViewModelFactory: ViewModelFactory
    /**
     * Created on first access and reused afterwards. It must not be read before the injector call
     * in onCreate.
     */
    val viewModel by lazy {
        ViewModelProvider(this, appViewModelFactory)[TransactionViewModel::class.java]
    }
    /**
     * Only set on the fallback launch path, where CompatibilityChecker reports no support.
     * onDestroy uses it to detach the origins observer.
     */
    private var brokerCustomTab: BrokerCustomTab? = null
    /**
     * Registered with observeForever, which is not tied to the lifecycle, so onDestroy has to
     * remove it by hand.
     */
    private var originsLiveData: Observer<List<String>>? = null
    /**
     * Service connection returned by launchInSession. launchUrl unbinds the previous one before
     * binding a new one, and onDestroy unbinds the last one.
     */
    private var customTabsConnection: CustomTabsServiceConnection? = null
    /**
     * Counts scheduled polls. It is compared against retryLimit, pollLimit or pendingPollLimit
     * depending on the case, and some statusLiveData branches reset it to 0 to start a fresh
     * round.
     */
    var pollCount: Int = 0
    /**
     * Last value reported by the launchInSession callback. onTabClosed only treats the tab as
     * closed by the user when this equals 6.
     */
    private var chromeTabStatus = 0
    /**
     * Set once onNewIntent runs. Nothing here resets it, so after the first return intent the
     * closed-tab branch of onTabClosed stays off for this instance.
     */
    private var isNewIntent = false
    private var isResumed = false

    private var mixpanelApi: MixpanelAPI? = null
    private lateinit var transactionProcess: TransactionProcessBinding
    private var tabUrl = ""
    /**
     * Query parameter "status" from the return URL. For example, a status containing "ERRORED"
     * lets the passed code and message replace the generic closed-tab errors.
     */
    private var status = ""
    /**
     * Together with errorCode, marks a passed error. Both must be set (message non-empty and code
     * not -1) before any branch uses them.
     */
    private var errorMessage = ""
    /**
     * -1 means no code came back. processNewIntent resets it on every return intent.
     */
    private var errorCode = -1
    /**
     * Delay before each poll. For example, 15 polls at 2000 ms wait about 30 s, plus request time.
     */
    private val pollIntervalMs = 2000
    /**
     * Poll budget for a TRANSACTION in USED state without a requested order. After 3 polls it
     * falls back to a one-off status check.
     */
    private val retryLimit = 3
    /**
     * Poll budget for non-TRANSACTION USED responses and for HOLDINGS_IMPORT still PROCESSING.
     */
    private val pollLimit = 15
    /**
     * Poll budget while an order is requested. When pollCount reaches it exactly, ORDER_PENDING is
     * reported.
     */
    private val pendingPollLimit = 15
    /**
     * Full return URL, kept only for the "SDK - Intent Returned" event.
     */
    private var brokerIntentUrl = ""
    /**
     * processingTag, sentryHub and activityName are passed unchanged to every captureSentryError
     * call in this class.
     */
    val processingTag = "TransactionProcessing"
    val sentryHub = io.sentry.Breadcrumb()
    val activityName = "TransactionProcessActivity"

    /**
     * IdleState means the web page should be (re)launched. NativeLaunchState carries the broker
     * deep link, which may be null. FinishedState is acted on only in onTabClosed; the state
     * observer ignores it.
     */
    sealed class TxnState {
        object IdleState : TxnState()
        object FinishedState : TxnState()
        class NativeLaunchState(val deepLink: String?) : TxnState()
    }

    /**
     * Reacts to viewModel.transactionState(). processNewIntent sets IdleState for status
     * INCOMPLETE and NativeLaunchState for NATIVE_CONNECT_PENDING.
     */
    val stateLiveData: Observer<TxnState> by lazy {
        Observer { state ->

            Log.d(TAG, "stateObserver: state -> $state")
            when (state) {
                is TxnState.FinishedState -> {

                }
                is TxnState.IdleState -> {
                    // If the fallback fragment has replaced the root views, the loader views are
                    // rebuilt first, so the relaunch does not leave the fragment on screen.
                    if (isTxnFragmentShowing())
                        showLoaderLayout()
                    launchUrl()
                }
                is TxnState.NativeLaunchState -> {
                    // The fallback fragment is shown before the launch attempt, so the user keeps
                    // the web, app and quit choices even if the deep link fails.
                    if (!isTxnFragmentShowing()) {
                        openTxnFragment()
                    }
                    if (state.deepLink == null) {
                        Log.e(TAG, "Error on re-trying native login. Deeplink on remote server is undefined. Please contact Northwind HQ")
                        viewModel.captureSentryError(false, "NA", "TPA: Deep Link passed by BP is null", null, viewModel.getTransactionId(), sentryHub, activityName, processingTag)
                    }
                    // launch is null when the deep link is null. The toast below therefore shows
                    // only when launchDeepLink returned false; a missing link is only logged and
                    // sent to Sentry.
                    val launch = state.deepLink?.let { DeepLinks.launchDeepLink(it, this) }
                    if (launch == false) {
                        Toast.makeText(this, "Uh-oh! something went wrong...Try Web Login?", Toast.LENGTH_SHORT).show()
                    }
                    // didLaunchSucceed may be null here, which records that no deep link was
                    // present.
                    registerEvent("SDK - Native App Launched", hashMapOf("didLaunchSucceed" to launch, "brokerDeepLink" to state.deepLink))
                }
            }
        }
    }

    /**
     * Handles each poll result from viewModel.pollTransactionStatus. The server error flag is
     * checked before the status, so an errored transaction never reaches the status branches.
     */
    val transactionStatusLiveData: Observer<Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>> by lazy {
        Observer { resourceState: Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>> ->

            when (val response = resourceState.data) {
                // A null payload does nothing here. The ERROR check after the when still runs on
                // its own, whether or not data was present.
                null -> {

                }
                else -> {
                    // Logged before branching, so the log shows how many polls were scheduled when
                    // each response arrived.
                    Log.e(TAG, pollCount.toString())
                    if (response.data?.transaction?.error?.value == true) {
                        handleTransactionError(response.data)
                    } else {
                        when (response.data?.transaction?.status) {
                            "PROCESSING" -> {
                                handleTransactionResponse(response.data)
                            }
                            "USED" -> {
                                // Example for a TRANSACTION with an order requested: pollCount 14
                                // schedules poll 15, and the next USED response hits 15 and
                                // reports ORDER_PENDING. Without an order, polls stop after 3 and
                                // a one-off status check takes over in statusLiveData.
                                if (response.data.transaction.intent == "TRANSACTION") {
                                    if (response.data.transaction.flags?.isOrderRequested == true) {
                                        if (pollCount == pendingPollLimit) {
                                            handleOrderPending(response.data)
                                        } else {
                                            schedulePoll(pendingPollLimit)
                                        }
                                    } else if (pollCount < retryLimit) {
                                        schedulePoll(retryLimit)
                                    } else {
                                        dispatchTransactionStatus()
                                    }
                                } else if (pollCount < pollLimit) {
                                    schedulePoll(pollLimit)
                                } else {
                                    dispatchTransactionStatus()
                                }
                            }
                            "ACTION_REQUIRED", "COMPLETED" -> {
                                handleTransactionResponse(response.data)
                            }
                            else -> {
                                // Any status not listed, including null, is reported as an
                                // internal API error and finishes.
                                handleInternalError(response.data)
                            }
                        }
                    }
                }
            }
            // The string passed in only labels which observer saw the failure in the Sentry
            // message.
            if (resourceState.status === Status.ERROR) {
                finishWithApiFailure("PFTSO")
            }
        }
    }

    /**
     * Shared by the user agreement check and the AMO/SIP LiveData. Any non-null payload, whatever
     * its Boolean value, triggers a one-off status check.
     */
    val fragmentLiveData: Observer<Resource<BaseReponseDataModel<Boolean>>> by lazy {
        Observer {

            when (it.data) {
                null -> {

                }
                else -> {
                    dispatchTransactionStatus()
                }
            }
            if (it.status === Status.ERROR) {
                finishWithApiFailure("TCAEO")
            }
        }
    }

    /**
     * Receives the answer to dispatchTransactionStatus, which is requested after a return intent,
     * a closed tab or a spent poll budget. It settles the final outcome.
     */
    val statusLiveData: Observer<Resource<BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>>> by lazy {
        Observer {
            when (val response = it.data) {
                null -> {

                }
                else -> {

                    // For NON_TRANSACTIONAL_INTENT, finishWithResult runs before the error flag or
                    // status is examined.
                    when {
                        viewModel.getIntentType() == "NON_TRANSACTIONAL_INTENT" -> finishWithResult()
                        response.data?.transaction?.error?.value == true -> handleTransactionError(response.data)
                        else -> {
                            when (response.data?.transaction?.status) {
                                "USED" -> {
                                    // A return URL with an ERRORED status, a code and a message is
                                    // passed on as is. For example, status=ERRORED with code
                                    // missing leaves errorCode at -1 and falls to the else branch.
                                    if (status.contains("ERRORED", ignoreCase = true) && errorCode != -1 && errorMessage != "") {
                                        sendErrorResponse(response.data, errorCode, errorMessage)
                                    } else {
                                        when {
                                            // With an order requested and fewer than 15 polls
                                            // counted, pollCount is reset to 0. This gives a full
                                            // new round of 15 polls, whose answers then arrive in
                                            // transactionStatusLiveData.
                                            response.data.transaction.intent == "TRANSACTION" && response.data.transaction.flags?.isOrderRequested == true -> {
                                                if (pollCount == pendingPollLimit) {
                                                    handleOrderPending(response.data)
                                                } else {
                                                    pollCount = 0
                                                    schedulePoll(pendingPollLimit)
                                                }
                                            }
                                            else -> sendErrorResponse(response.data, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.code, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.error)
                                        }
                                    }
                                }
                                "COMPLETED" -> {
                                    handleTransactionResponse(response.data)
                                }
                                "PROCESSING" -> when (response.data.transaction.intent) {
                                    "TRANSACTION" -> handleTransactionResponse(response.data)
                                    "HOLDINGS_IMPORT" -> {
                                        // Holdings import still running: the holdings loader is
                                        // shown and polling restarts from 0. If the count is
                                        // already at pollLimit, TIMED_OUT is reported instead.
                                        showHoldingsLoaderView()
                                        if (pollCount == pollLimit) {
                                            sendErrorResponse(
                                                response.data,
                                                SdkConstants.ErrorMap.TIMED_OUT.code,
                                                SdkConstants.ErrorMap.TIMED_OUT.error
                                            )
                                        } else {
                                            pollCount = 0
                                            schedulePoll(pollLimit)
                                        }
                                    }
                                    else -> {
                                        // Any other intent still PROCESSING at this point is
                                        // reported as the closed-tab-while-used error.
                                        sendErrorResponse(
                                            response.data,
                                            SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.code,
                                            SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.error
                                        )
                                    }
                                }
                                "ACTION_REQUIRED" -> {
                                    handleTransactionResponse(response.data)
                                }
                                "INITIALIZED" -> {
                                    // INITIALIZED means the broker flow had not advanced. A passed
                                    // ERRORED error still takes priority over the generic
                                    // closed-tab-initialized error.
                                    if (status.contains("ERRORED", ignoreCase = true) && errorCode != -1 && errorMessage != "") {
                                        sendErrorResponse(response.data, errorCode, errorMessage)
                                    } else {
                                        sendErrorResponse(
                                            response.data,
                                            SdkConstants.ErrorMap.CLOSED_CHROME_TAB_INITIALIZED.code,
                                            SdkConstants.ErrorMap.CLOSED_CHROME_TAB_INITIALIZED.error
                                        )
                                    }
                                }
                                else -> handleInternalError(response.data)
                            }
                        }
                    }
                }
            }
            // Labels a failure in the one-off status check.
            if (it.status === Status.ERROR) {
                finishWithApiFailure("SO")
            }
        }
    }
    // endregion

    private fun processNewIntent(newIntent: Intent?) {
        // Cleared first so that values from an earlier return intent cannot leak into this one.
        status = ""
        errorMessage = ""
        errorCode = -1
        val url = newIntent?.dataString
        if (url != null) {
            val brokerStatusUrl = Uri.parse(url)
            brokerStatusUrl.getQueryParameter("status")?.let { status = it }
            brokerStatusUrl.getQueryParameter("error")?.let { errorMessage = it }
            brokerStatusUrl.getQueryParameter("code")?.let { errorCode = it.toInt() }
            brokerIntentUrl = brokerStatusUrl.toString()
            registerEvent("SDK - Intent Returned", hashMapOf(
                "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                "BP Intent" to brokerIntentUrl,
                "status" to status,
                "error_message" to errorMessage,
                "error_code" to errorCode
            ))
            // INCOMPLETE relaunches the web page through IdleState, and NATIVE_CONNECT_PENDING
            // opens the app through NativeLaunchState. Every other status, COMPLETED and ERRORED
            // included, shows the loader and asks for the status.
            when (status) {
                "INCOMPLETE" -> {
                    viewModel.transactionState().value = TxnState.IdleState
                }
                "NATIVE_CONNECT_PENDING" -> {
                    // nativeLink may be absent, in which case the state observer logs the missing
                    // link and shows the fallback fragment without launching anything.
                    val nativeLink = brokerStatusUrl.getQueryParameter("nativeLink")
                    viewModel.transactionState().value = TxnState.NativeLaunchState(nativeLink)
                    return
                }
                else -> {
                    if (isTxnFragmentShowing()) {
                        showLoaderLayout()
                    }
                    dispatchTransactionStatus()
                }
            }
        } else {
            // A return intent with no data URL counts as a cancellation. status is set so that
            // finishWithResult treats it as not completed.
            status = "CANCELLED"
            Log.e(TAG, "processNewIntent: $newIntent")
            viewModel.captureSentryError(false, "NA", "TPA: new intent completion status CANCELLED", null, viewModel.getTransactionId(), sentryHub, activityName, processingTag)
            dispatchTransactionStatus()
        }

    }

    /**
     * Runs on every onResume, including the first one after onCreate. It decides whether coming
     * back to this screen means the user closed the broker tab.
     */
    private fun onTabClosed() {
        Log.d(TAG, "handleTabClose: state : ${viewModel.transactionState().value}, onNewIntent: $isNewIntent, tabStatus: $chromeTabStatus")
        // IdleState returns at once, so a pending relaunch is not mistaken for a closed tab. A
        // null state, or NativeLaunchState, falls through to the closed-tab check below.
        when (viewModel.transactionState().value) {
            is TxnState.IdleState -> return
            is TxnState.FinishedState -> {
                // With a valid session a generic success is reported directly. Otherwise the
                // server status decides the result.
                if (viewModel.isSessionValid()) {
                    viewModel.reportGenericResult(
                        true,
                        "success",
                        null,
                        null,
                        null
                    )
                    finish()
                } else {
                    dispatchTransactionStatus()
                }
                return
            }

            else -> {}
        }
        // Example: the user closes the tab without a broker redirect, so onNewIntent never ran. If
        // the launch callback last reported 6, this branch reports or checks status as above.
        if (tabUrl != null && !isNewIntent && chromeTabStatus == 6) {
            Log.e("TxnProcessActivity", "handleTabClose: chromeTabStatus: $chromeTabStatus")
            if (viewModel.isSessionValid()) {
                viewModel.reportGenericResult(
                    true,
                    "success",
                    null,
                    null,
                    null
                )
                finish()
            } else {
                dispatchTransactionStatus()
            }
        }
    }

    /**
     * Reports a generic API_ERROR to the partner, whatever the transaction status. Unknown
     * statuses and failed SDK re-initialisation land here.
     */
    fun handleInternalError(transactionResponse: PollStatusResponse<PriroviaTransaction>?) {
        registerEvent("SDK - Response to partner", hashMapOf(
            "transactionStatus" to transactionResponse?.transaction?.status,
            "intent" to transactionResponse?.transaction?.intent,
            "error_code" to SdkConstants.ErrorMap.API_ERROR.code,
            "error_message" to SdkConstants.ErrorMap.API_ERROR.error
        ))
        // The whole poll response is attached to the Sentry event as text to help diagnosis.
        viewModel.captureSentryError(false, "${SdkConstants.ErrorMap.API_ERROR.code} ${SdkConstants.ErrorMap.API_ERROR.error}", "TPA: Internal error occured", transactionResponse.toString(), viewModel.getTransactionId(), sentryHub, activityName, processingTag)
        viewModel.reportInternalError()
        finish()
    }

    /**
     * Marks the transaction as errored in the view model, then reports ERROR with the success
     * payload serialised by Gson. A null payload serialises as the text "null".
     */
    fun sendErrorResponse(transactionResponse: PollStatusResponse<PriroviaTransaction>?, errorCode: Int, errorMessage: String) {
        registerEvent("SDK - Response to partner", hashMapOf(
            "transactionStatus" to transactionResponse?.transaction?.status,
            "Intent" to transactionResponse?.transaction?.intent,
            "error_code" to errorCode,
            "error_message" to errorMessage
        ))
        viewModel.markTransactionAsErrored(errorMessage, errorCode)
        viewModel.reportTransactionResult(
            false,
            PriroviaGatewaySdk.Result.ERROR,
            Gson().toJson(transactionResponse?.transaction?.success),
            errorCode,
            errorMessage
        )
        finish()
    }

    /**
     * Reports a CONNECT result built from the view model's auth token and broker, plus signup and
     * transactionId when known. Called with no arguments when the launch intent asks for
     * showConnected, and with the poll response after SDK init succeeds.
     */
    @SuppressLint("SetTextI18n")
    fun sendConnectResponse(
        transactionResponse: PollStatusResponse<PriroviaTransaction>? = null,
        txnId: String? = null
    ) {
        // The close button is made visible and the loader hidden before either branch runs, so the
        // popup branch shows without a spinner.
        transactionProcess.loadingCloseButton.visibility = View.VISIBLE

        val connectDialog = viewModel.getPostConnect()
        transactionProcess.loaderLayout.isVisible = false
        val data = JsonObject()
        data.addProperty("priroviaAuthToken", viewModel.getPriroviaAuthToken())
        data.addProperty("broker", viewModel.getBrokerId())
        transactionResponse?.let {
            // The success payload is round-tripped through Gson into org.json so JsonUtils can
            // read it. The signup value is read as a string, and only "true" in any case becomes
            // true.
            val success = JSONObject(Gson().toJson(transactionResponse.transaction.success))
            if (JsonUtils.optString(success, "signup") != null) {
                data.addProperty("signup", success.getString("signup").toBoolean())
            }
        }
        // A null txnId is stored as a JSON null, not left out.
        data.addProperty("transactionId", txnId)
        // When the post-connect dialog is enabled, it stays up for the 3000 ms timer below, and
        // only onFinish reports the result and closes.
        if (connectDialog != null && connectDialog.show) {
            transactionProcess.showLayout.isVisible = true
            transactionProcess.popupFooter.isVisible = true
            transactionProcess.popupCloseButton.visibility = View.INVISIBLE
            transactionProcess.popupIcon.setImageResource(R.drawable.success_large)
            transactionProcess.popupTitle.text = viewModel.processInput(connectDialog.title ?: "")
            transactionProcess.popupMessage.text = viewModel.processInput(connectDialog.subTitle ?: "")
            // The timer has a 1000 ms tick interval, so onTick updates this value about once a
            // second. onFinish fires after 3000 ms.
            var redirectMillis = 3000
            // Shows the connected popup briefly before handing the result back
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    redirectMillis = millisUntilFinished.toInt()
                }

                override fun onFinish() {
                    transactionResponse?.let {
                        registerEvent("SDK - Response to partner", hashMapOf(
                            "transactionStatus" to transactionResponse.transaction.status,
                            "Intent" to "CONNECT",
                            "error_code" to 0,
                            "error_message" to "NA"))
                    }
                    viewModel.reportTransactionResult(
                        true,
                        PriroviaGatewaySdk.Result.CONNECT,
                        data.toString(),
                        null,
                        null
                    )
                    finish()
                }
            }.start()
        } else {
            transactionResponse?.let {
                registerEvent("SDK - Response to partner", hashMapOf(
                    "transactionStatus" to transactionResponse.transaction.status,
                    "Intent" to "CONNECT",
                    "error_code" to 0,
                    "error_message" to "NA"))
            }
            // No dialog: the result is reported at once.
            viewModel.reportTransactionResult(
                true,
                PriroviaGatewaySdk.Result.CONNECT,
                data.toString(),
                null,
                null
            )
            // finish is routed through runOnUiThread so it runs on the main thread whichever
            // thread called this method.
            runOnUiThread {
                finish()
            }
        }

    }

    /**
     * True whenever any fragment sits in the container. openTxnFragment is the only place here
     * that adds one.
     */
    fun isTxnFragmentShowing(): Boolean {
        return supportFragmentManager.findFragmentById(R.id.txn_process_container) != null

    }

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and any viewModel access, so appViewModelFactory
        // is ready when the lazy viewModel is built. The theme is also set before super.onCreate
        // so it applies to the window.
        GatewayGraph.getInstance().androidInjector.inject(this)
        setTheme(R.style.Theme_PriroviaGateway)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        transactionProcess = TransactionProcessBinding.inflate(layoutInflater)
        setContentView(transactionProcess.root)
        val snakeGateLogo = "https://cdn.example/gateway/gateway-logo.png"
        // Both branding images load the same logo through the shared ImageLoader. Load failures
        // are reported using sentryHub and activityName.
        listOf(transactionProcess.brandingImage, transactionProcess.brandingImage2).forEach {
            ImageLoader.loadInto(it, snakeGateLogo, this, viewModel, sentryHub, activityName) }
        // The Mixpanel client is created once per activity and may stay null. registerEvent passes
        // it to the view model either way.
        mixpanelApi = MixpanelAPI.getInstance(this, viewModel.getUiConfig().mixpanel?.projectKey, false)
        // Observers are attached before the launch intent is processed, so state changes caused by
        // that processing reach them.
        observeLiveData()
        processUrlLaunchIntent()
        // Back always closes the screen. In native-launch state it first asks for a forced status
        // check, so the server outcome still gets reported.
        onBackPressedDispatcher.addCallback(this) {
            Log.d(TAG, "onBackPressed: ")
            if (viewModel.transactionState().value is TxnState.NativeLaunchState) {
                lifecycleScope.launch {
                    viewModel.dispatch(TransactionAction.ForcedTransactionStatus)
                }
            }
            finish()
        }
    }

    /**
     * Releases the custom tab service binding and every pending handler callback. Exceptions are
     * only printed, so the origins observer below is removed even if unbinding throws.
     */
    override fun onDestroy() {
        try {
            customTabsConnection?.let {
                unbindService(it)
                customTabsConnection = null
            }
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        originsLiveData?.let {
            brokerCustomTab?.origins?.removeObserver(it)
        }
        super.onDestroy()
    }

    /**
     * start() sets SINGLE_TOP and CLEAR_TOP, so the broker's return deep link arrives here instead
     * of creating a new instance. getIntent() still returns the launch intent, which is why
     * processNewIntent reads the parameter.
     */
    override fun onNewIntent(intent: Intent) {
        Log.d(TAG, "onNewIntent: ")
        intent.extras?.let {
            it.keySet()?.forEach { key ->
                Log.e(TAG, "$key : ${it[key] ?: "NULL"}")
            }
        }
        // Set before processing, so onTabClosed in the following onResume knows a return intent
        // arrived.
        isNewIntent = true
        processNewIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        isResumed = false
        Log.d(TAG, "onPause: $isResumed")
        super.onPause()
    }

    override fun onResume() {
        isResumed = true
        Log.d(TAG, "onResume: $isResumed")
        // Checked on every resume. On the first resume after onCreate it sees whatever state the
        // view model already holds.
        onTabClosed()
        super.onResume()
    }

    //endregion

    //region mixpanel
    override fun registerEvent(eventName: String, additionalProps: HashMap<String, Any?>) {
        val props = mutableMapOf<String, Any?>(
            "transactionId" to viewModel.getTransactionId(),
            "orderType" to viewModel.getCurrentTransactionStatus()?.transaction?.orderConfig?.type)
        props.putEntries(additionalProps.entries)
        val propsJson = props.toHashMap()
        viewModel.trackEvent(mixpanelApi, eventName, propsJson)
    }
    //endregion

    fun openTxnFragment() {
        transactionProcess.rootLayout.removeAllViews()
        val brokerId = viewModel.buildUrl().getQueryParameter("broker") ?: viewModel.getDefaultBroker()
        val brokerName = brokerId?.let { BrokerNames.getDisplayName(it) }
        supportFragmentManager.beginTransaction().replace(R.id.txn_process_container, LoginFallbackFragment.newInstance(brokerId, brokerName))
            .commit()
    }

    fun pollForTransactionStatus() {
        viewModel.dispatch(TransactionAction.PollForTransactionStatus)
    }

    /**
     * Outcome for non-transactional intents: a status containing COMPLETED reports logout success.
     * Otherwise a passed code and message are used, and failing that the closed-tab-used error.
     */
    fun finishWithResult() {
        if (status.contains("COMPLETED", ignoreCase = true)) {
            viewModel.reportLogoutSuccess()
        } else if (errorCode != -1 && errorMessage != "") {
            viewModel.reportLogoutFailed(errorCode, errorMessage)
        } else {
            viewModel.reportLogoutFailed(SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.code, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.error)
        }
        finish()
    }

    /**
     * Reads the launch extras in a fixed order: intentType first, then url, which launches the
     * broker page immediately, then showConnected, which reports CONNECT without a launch.
     * openInitialView runs in every case, even without extras.
     */
    fun processUrlLaunchIntent() {
        for (key in this.intent.extras?.keySet() ?: setOf()) {
            // Logs every extra for diagnosis.
            Log.d(TAG, "processUrlLaunchIntent: key -> $key , value -> ${this.intent.extras!!.get(key)}")
        }
        intent?.takeIf {
            it.extras != null
        }?.apply {
            if (getIntent().hasExtra("intentType")) {
                viewModel.setIntentType((intent?.extras?.getString("intentType") ?: ""))
            }
            if (getIntent().hasExtra("url")) {
                viewModel.setUrl((intent?.extras?.getString("url") ?: ""))
                launchUrlIfPending()
            }
            if (getIntent().hasExtra("showConnected")) {
                if (intent?.extras?.getBoolean("showConnected") == true) {
                    sendConnectResponse()
                }
            }
        }
        openInitialView()
    }

    /**
     * Rebuilds rootLayout after openTxnFragment emptied it. The add order sets the stacking, so
     * showLayout ends up on top.
     */
    fun showLoaderLayout() {
        val container = transactionProcess.rootLayout
        transactionProcess.rootLayout.removeAllViews()
        container.addView(transactionProcess.loaderLayout)
        container.addView(transactionProcess.loadingLayout)
        container.addView(transactionProcess.showLayout)
    }

    /**
     * If the order-flow waiting config is enabled, shows the custom popup with the holdings
     * animation and the import-holdings title and subtitle. Otherwise only the plain loader is
     * shown.
     */
    @SuppressLint("SetTextI18n")
    fun showHoldingsLoaderView() {
        val waiting = viewModel.getOrderflowWaiting()
        when {
            waiting != null && waiting.show -> {
                transactionProcess.loadingLayout.isVisible = true
                transactionProcess.showLayout.isVisible = false
                transactionProcess.loaderLayout.isVisible = false
                transactionProcess.loadingAnimation.setAnimation("holdings_loader.json")
                transactionProcess.loadingAnimation.playAnimation()
                transactionProcess.popupIcon.setImageResource(R.drawable.ic_loading_graphic)
                transactionProcess.loadingPopupTitle.text = viewModel.processInput(viewModel.getImportHoldings()?.title ?: "")
                transactionProcess.loadingPopupMessage.text = viewModel.processInput(viewModel.getImportHoldings()?.subTitle ?: "")
            }
            else -> {
                transactionProcess.loaderLayout.isVisible = true
            }
        }
    }

    /**
     * Reports ORDER_PENDING once the pending-order poll budget is spent. The transaction is marked
     * as errored first, then the result is reported and the screen closes.
     */
    fun handleOrderPending(transactionResponse: PollStatusResponse<PriroviaTransaction>?) {
        registerEvent("SDK - Response to partner", hashMapOf(
            "transactionStatus" to transactionResponse?.transaction?.status,
            "intent" to transactionResponse?.transaction?.intent,
            "error_code" to SdkConstants.ErrorMap.ORDER_PENDING.code,
            "error_message" to SdkConstants.ErrorMap.ORDER_PENDING.error
        ))
        sendErrorStatus(SdkConstants.ErrorMap.ORDER_PENDING.code, SdkConstants.ErrorMap.ORDER_PENDING.error)
        viewModel.reportTransactionResult(
            false,
            PriroviaGatewaySdk.Result.ERROR,
            Gson().toJson(transactionResponse?.transaction?.success),
            SdkConstants.ErrorMap.ORDER_PENDING.code,
            SdkConstants.ErrorMap.ORDER_PENDING.error
        )
        finish()
    }

    /**
     * Success path. It stores the auth id, builds a result JSON from the success payload, logs the
     * response event and reports a result chosen by the transaction intent.
     */
    fun handleTransactionResponse(pollStatus: PollStatusResponse<PriroviaTransaction>) {

        // Identity calls are wrapped so that a failure only reaches Sentry and does not stop the
        // result from being reported.
        try {
            mixpanelApi?.identify(pollStatus.transaction.authId)
            mixpanelApi?.people?.identify(pollStatus.transaction.authId)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.captureSentryError(false, e.toString(), "NA", pollStatus.toString(), viewModel.getTransactionId(), sentryHub, activityName, processingTag)
        }
        SharedPrefsHelper.putString(prefs, "authId", pollStatus.transaction.authId)
        // Precondition: success must be a LinkedTreeMap, the type Gson produces for a JSON object
        // held in an untyped field.
        val success = pollStatus.transaction.success as LinkedTreeMap<*, *>
        val data = JSONObject()
        data.apply {
            put("priroviaAuthToken", success.stringOrNull("priroviaAuthToken"))
            put("broker", success.stringOrNull("broker"))
            // Falls back to the transaction's own id when the payload has none.
            put("transactionId", success.stringOrNull("transactionId") ?: pollStatus.transaction.transactionId)
            // signup is only written when the payload holds a boolean, so consumers must treat it
            // as optional.
            val signup = success.booleanOrNull("signup")
            if (signup != null) {
                put("signup", signup)
            }
        }
        registerEvent("SDK - Response to partner", hashMapOf(
            "transactionStatus" to pollStatus.transaction.status,
            "intent" to pollStatus.transaction.intent,
            "error_code" to 0,
            "error_message" to "NA")
        )

        // CONNECT re-initialises the SDK with the new token and returns early. The result is sent
        // from the init callback instead of here.
        when (pollStatus.transaction.intent) {
            "CONNECT" -> {
                val authToken = JsonUtils.optString(data, "priroviaAuthToken") ?: ""
                val broker = JsonUtils.optString(data, "broker") ?: ""
                // An empty token leaves the stored token and broker unchanged, so init then uses
                // whatever token the view model already held.
                if (authToken.isNotEmpty()) {
                    viewModel.setPriroviaAuthToken(authToken)
                    viewModel.setBroker(broker)
                }
                PriroviaGatewaySdk.init(InitRequest(viewModel.getPriroviaAuthToken()),
                    object : DataListener<InitialisationResponse> {
                        override fun onSuccess(response: InitialisationResponse) {
                            sendConnectResponse(pollStatus, JsonUtils.optString(data, "transactionId"))
                        }

                        override fun onFailure(errorCode: Int, errorMessage: String, data: String?) {
                            // Init failures with code 4001 produce no report and no finish from
                            // this callback.
                            if (errorCode != 4001) handleInternalError(pollStatus)
                        }
                    })
                return
            }
            "AUTHORISE_HOLDINGS" -> {
                viewModel.reportTransactionResult(
                    true,
                    PriroviaGatewaySdk.Result.AUTHORISE_HOLDINGS,
                    data.toString(),
                    null,
                    null
                )
                finish()
            }
            "HOLDINGS_IMPORT" -> {
                // The holdings loader stays up for 3000 ms before the result is reported. Because
                // the handler is cleared in onDestroy, leaving the screen early drops this report.
                showHoldingsLoaderView()
                handler.postDelayed({
                    viewModel.reportTransactionResult(
                        true,
                        PriroviaGatewaySdk.Result.HOLDING_IMPORT,
                        data.toString(),
                        null,
                        null
                    )
                    finish()
                }, 3000)
            }
            "SUBSCRIPTION" -> {
                viewModel.reportTransactionResult(
                    true,
                    PriroviaGatewaySdk.Result.SUBSCRIPTION,
                    data.toString(),
                    null,
                    null
                )
                finish()
            }
            else -> {
                // Any intent not listed maps to SIP_SETUP. For example, "CANCEL_AMO" gives
                // CANCEL_AMO, while an unexpected "XYZ" gives SIP_SETUP.
                val result = when (pollStatus.transaction.intent) {
                    "CANCEL_AMO" -> PriroviaGatewaySdk.Result.CANCEL_AMO
                    "FETCH_FUNDS" -> PriroviaGatewaySdk.Result.FETCH_FUNDS
                    "TRANSACTION" -> PriroviaGatewaySdk.Result.TRANSACTION
                    else -> PriroviaGatewaySdk.Result.SIP_SETUP
                }
                // For orders not of type SECURITIES, transactionId is written into the payload map
                // itself before serialising. SECURITIES orders are serialised unchanged.
                if (pollStatus.transaction.orderConfig?.type != "SECURITIES") {
                    val map = pollStatus.transaction.success as MutableMap<String?, String?>
                    map["transactionId"] = pollStatus.transaction.transactionId
                    val resultJson = Gson().toJson(map)
                    Log.e(TAG, resultJson)
                    viewModel.reportTransactionResult(
                        true,
                        result,
                        resultJson,
                        null,
                        null
                    )
                } else {
                    val resultJson = Gson().toJson(pollStatus.transaction.success)
                    Log.d(TAG, resultJson)
                    viewModel.reportTransactionResult(
                        true,
                        result,
                        resultJson,
                        null,
                        null
                    )
                }
                finish()
            }
        }
    }

    /**
     * Opens the broker page. Passing true builds the URI without native-login support, which is
     * the fallback fragment's web option.
     */
    private fun launchUrl(shouldIgnoreNativeLoginSupport: Boolean = false) {
        val uri: Uri = viewModel.buildLaunchUri(shouldIgnoreNativeLoginSupport)
        Log.d(TAG, "launchUrl log: $uri")
        // When custom tabs are supported, any older session binding is released first so only one
        // connection is held. The callback records each tab status for onTabClosed.
        if (CompatibilityChecker.forPackageManager(packageManager).isSupported()) {
            customTabsConnection?.let(::unbindService)
            customTabsConnection = CustomTabLauncher.launchInSession(this, uri) { chromeTabStatus = it }
        } else {
            // Otherwise the fallback tab is created on the main dispatcher inside lifecycleScope.
            // Any exception while loading falls back to the external browser and is reported to
            // Sentry.
            lifecycleScope.launch(Dispatchers.Main) {
                brokerCustomTab = BrokerCustomTab.create(this@TransactionProcessActivity)
                try {
                    // Allowed origins come from the current transaction's platform. The list is
                    // empty when none are known.
                    val origins = viewModel.getCurrentTransactionStatus()?.transaction?.platform?.origins ?: emptyList()
                    brokerCustomTab?.loadUrl(uri, origins)
                    brokerCustomTab?.customTabEvents?.observe(this@TransactionProcessActivity) { event ->
                        Log.d(TAG, "customTabEvent: $event")
                    }
                    // Logs a "Broker Platform Loaded" event for each non-null origins emission. It
                    // is attached with observeForever, so onDestroy must detach it.
                    originsLiveData = Observer {
                        Log.d("TxnProcessActivity", "onFirstPageLoad: $it")
                        it?.let {
                            registerEvent("SDK - Broker Platform Loaded", hashMapOf(
                                "customTabEvents" to it,
                                "transactionStatus" to viewModel.getCurrentTransactionStatus(),
                                "brokerURL" to uri,
                                "preferredBrowser" to getPreferredBrowser()
                            ))
                        }
                    }
                    brokerCustomTab?.origins?.let { liveData ->
                        originsLiveData?.let { liveData.observeForever(it) }
                    }
                    registerEvent("SDK - Broker Platform Opened ", hashMapOf(
                        "transactionStatus" to viewModel.getCurrentTransactionStatus(),
                        "brokerURL" to uri,
                        "preferredBrowser" to getPreferredBrowser()
                    ))

                } catch (e: Exception) {
                    viewModel.captureSentryError(false, e.toString(), "Launching txn in external browser", null, viewModel.getTransactionId(), sentryHub, activityName, processingTag)
                    CustomTabLauncher.launchInBrowser(this@TransactionProcessActivity, uri)
                }
            }
        }
    }

    /**
     * Launches with native-login support left on, the default.
     */
    private fun launchUrlIfPending() {
        launchUrl()
    }

    /**
     * Name of the preferred browser as reported by CompatibilityChecker, added to the launch
     * analytics events.
     */
    fun getPreferredBrowser(): String {
        return CompatibilityChecker.forPackageManager(packageManager).preferredBrowserName
    }

    /**
     * Only records the failing observer's label in Sentry and closes. No result is reported
     * through the view model on this path.
     */
    private fun finishWithApiFailure(methodId: String) {
        viewModel.captureSentryError(false, "NA", "TPA: $methodId: API call failed STATUS=ERROR", null, viewModel.getTransactionId(), sentryHub, activityName, processingTag)
        finish()
    }

    /**
     * Schedules one poll only while pollCount is below the given limit. Example: with limit 3 and
     * pollCount 2, the count becomes 3 and a poll fires after 2000 ms, while a later call with 3
     * does nothing. Callers must therefore handle the limit themselves. The delay runs in
     * lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    fun schedulePoll(timesToPoll: Int) {
        if (pollCount < timesToPoll) {
            pollCount++
            lifecycleScope.launch(Dispatchers.Main) {
                delay(pollIntervalMs.toLong())
                pollForTransactionStatus()
            }
        }
    }

    /**
     * Requests a one-off status check. The answer arrives in statusLiveData.
     */
    private fun dispatchTransactionStatus() {
        viewModel.dispatch(TransactionAction.TransactionStatus)
    }

    /**
     * Only marks the transaction as errored. The caller still has to report the result.
     */
    fun sendErrorStatus(errorCode: Int, error: String) {
        viewModel.markTransactionAsErrored(error, errorCode)
    }

    /**
     * Initial view for TRANSACTION intents. Same config check as the holdings loader, but without
     * changing the animation.
     */
    @SuppressLint("SetTextI18n")
    fun showConnectingLoader() {
        val waiting = viewModel.getOrderflowWaiting()
        when {
            waiting != null && waiting.show -> {
                transactionProcess.loadingLayout.isVisible = true
                transactionProcess.showLayout.isVisible = false
                transactionProcess.loaderLayout.isVisible = false
                transactionProcess.popupIcon.setImageResource(R.drawable.ic_loading_graphic)
                transactionProcess.loadingPopupTitle.text = viewModel.processInput(viewModel.getOrderflowWaiting()?.title ?: "")
                transactionProcess.loadingPopupMessage.text = viewModel.processInput(viewModel.getOrderflowWaiting()?.subTitle ?: "")
            }
            else -> {
                transactionProcess.loaderLayout.isVisible = true
            }
        }
    }

    /**
     * Initial view for any other non-empty intent type. The pre-connect popup is shown when its
     * config is enabled, otherwise the plain loader.
     */
    @SuppressLint("SetTextI18n")
    fun showPreConnectView() {
        val connect = viewModel.getPreConnect()
        if (connect != null && connect.show) {
            transactionProcess.loadingLayout.isVisible = true
            transactionProcess.showLayout.isVisible = false
            transactionProcess.loaderLayout.isVisible = false
            transactionProcess.loadingPopupTitle.text = viewModel.processInput(viewModel.getPreConnect()?.title ?: "")
            transactionProcess.loadingPopupMessage.text = viewModel.processInput(viewModel.getPreConnect()?.subTitle ?: "")
        } else {
            transactionProcess.loaderLayout.isVisible = true
        }
    }

    /**
     * With the login-failed config enabled, shows an error popup and delays marking the error,
     * reporting and finishing until the close button is tapped. Otherwise reports the mismatch at
     * once without marking it.
     */
    fun handleUserMismatch(code: Int, message: String, transactionResponse: PollStatusResponse<PriroviaTransaction>) {
        transactionProcess.loadingCloseButton.visibility = View.VISIBLE
        transactionProcess.loaderLayout.isVisible = false
        val failed = viewModel.getLoginFailed()
        if (failed != null && failed.show) {
            transactionProcess.loadingLayout.isVisible = false
            transactionProcess.showLayout.isVisible = true
            transactionProcess.popupFooter.isVisible = false
            transactionProcess.popupCloseButton.isVisible = true
            transactionProcess.popupIcon.setImageResource(R.drawable.error_large)
            transactionProcess.popupTitle.text = viewModel.processInput(viewModel.getLoginFailed()?.title ?: "")
            transactionProcess.popupMessage.text = viewModel.processInput(viewModel.getLoginFailed()?.wrongUser ?: "")
            transactionProcess.popupCloseButton.setOnClickListener {
                viewModel.markTransactionAsErrored(message, code)
                registerEvent("SDK - Response to partner", hashMapOf(
                    "transactionStatus" to transactionResponse.transaction.status,
                    "Intent" to transactionResponse.transaction.intent,
                    "error_code" to code,
                    "error_message" to message)
                )
                viewModel.reportTransactionResult(
                    false,
                    PriroviaGatewaySdk.Result.ERROR,
                    Gson().toJson(transactionResponse.transaction.success),
                    code,
                    message
                )
                finish()
            }
        } else {
            registerEvent("SDK - Response to partner", hashMapOf(
                "transactionStatus" to transactionResponse.transaction.status,
                "Intent" to transactionResponse.transaction.intent,
                "error_code" to code,
                "error_message" to message))
            viewModel.reportTransactionResult(
                false,
                PriroviaGatewaySdk.Result.ERROR,
                Gson().toJson(transactionResponse.transaction.success),
                code,
                message
            )
            finish()
        }
    }

    /**
     * A server error whose message contains "UserMismatch" goes to the mismatch popup. Otherwise
     * an error passed in the return URL wins over the server's error: for example, code=42 with
     * error=Declined is reported as 42/Declined, and a missing code uses the server's code and
     * message.
     */
    fun handleTransactionError(transactionResponse: PollStatusResponse<PriroviaTransaction>) {
        if (transactionResponse.transaction.error?.message!!.contains("UserMismatch", ignoreCase = true)) {
            handleUserMismatch(SdkConstants.ErrorMap.USER_MISMATCH.code, SdkConstants.ErrorMap.USER_MISMATCH.error, transactionResponse)
        } else {
            if (errorCode != -1 && errorMessage != "") {
                registerEvent("SDK - Response to partner", hashMapOf(
                    "transactionStatus" to transactionResponse.transaction.status,
                    "Intent" to transactionResponse.transaction.intent,
                    "error_code" to errorCode,
                    "error_message" to errorMessage)
                )
                viewModel.reportTransactionResult(
                    false,
                    PriroviaGatewaySdk.Result.ERROR,
                    Gson().toJson(transactionResponse.transaction.success),
                    errorCode,
                    errorMessage
                )
            } else {
                registerEvent("SDK - Response to partner", hashMapOf(
                    "transactionStatus" to transactionResponse.transaction.status,
                    "Intent" to transactionResponse.transaction.intent,
                    "error_code" to transactionResponse.transaction.error.code,
                    "error_message" to transactionResponse.transaction.error.message)
                )
                viewModel.reportTransactionResult(
                    false,
                    PriroviaGatewaySdk.Result.ERROR,
                    Gson().toJson(transactionResponse.transaction.success),
                    transactionResponse.transaction.error.code,
                    transactionResponse.transaction.error.message
                )
            }
            finish()
        }
    }

    /**
     * Chooses the first screen from the intent type. An empty intent type with an invalid session
     * closes at once.
     */
    private fun openInitialView() {
        // Mutual fund orders don't use the loader screen
        if (viewModel.getCurrentTransactionStatus()?.transaction?.orderConfig?.assetUniverse == SdkConstants.ScAssetUniverse.MUTUAL_FUND.value) {
            return
        }
        // Runs before the intent-type branch, so every non-mutual-fund path has the loader
        // animation ready.
        viewModel.loadAnimation(transactionProcess.loaderAnimation)
        Log.d(TAG, "inits: ${viewModel.getIntentType()}")
        when {
            viewModel.getIntentType() == "TRANSACTION" -> showConnectingLoader()
            viewModel.getIntentType() == "NON_TRANSACTIONAL_INTENT" -> {
                transactionProcess.loaderLayout.isVisible = true
            }
            viewModel.getIntentType().isNotEmpty() -> showPreConnectView()
            viewModel.isSessionValid() -> transactionProcess.loaderLayout.isVisible = true
            else -> finish()
        }
    }

    /**
     * All observers are bound to this activity's lifecycle. The user agreement and AMO/SIP sources
     * share one observer because both only trigger a status check.
     */
    private fun observeLiveData() {
        viewModel.transactionStatusLiveData.observe(this, statusLiveData)
        viewModel.pollTransactionStatus.observe(this, transactionStatusLiveData)
        viewModel.transactionState().observe(this, stateLiveData)
        viewModel.getUserAgreementCheck().observe(this, fragmentLiveData)
        viewModel.getAmoSip().observe(this, fragmentLiveData)
    }

    //Login Fallback Callbacks
    override fun onEvent(event: LoginFallbackFragment.LoginEvent) {
        Log.d(TAG, "onEvent -> ${event.type}")
        if (event.type != "quit") {
            registerEvent("SDK - Triggered native login fallback", hashMapOf("continuedWith" to event.type))
        }
        when (event.type) {
            "quit" -> {
                // A missing nativeLoginEnabled parameter is recorded as the string "null".
                registerEvent("SDK - User closed", hashMapOf("nativeLoginEnabled" to (viewModel.buildUrl().getQueryParameter("nativeLoginEnabled").toString())))
                viewModel.dispatch(TransactionAction.ForcedTransactionStatus)
            }
            "app" -> {
                val currentState = viewModel.transactionState().value
                if (currentState !is TxnState.NativeLaunchState) {
                    return
                }
                if (currentState.deepLink == null) {
                    Log.e(TAG, "Error on re-trying native login. Deeplink on remote server is undefined. Please contact Northwind HQ")
                }
                currentState.deepLink?.let { DeepLinks.launchDeepLink(it, this) }
            }
            "web" -> launchUrl(true)
        }
    }

    companion object {
        private var sessionActive = false

        /**
         * Returns the private sessionActive flag.
         */
        fun isSessionActive(): Boolean {
            return this.sessionActive
        }

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead of stacking a
         * new one. The url, intentType and userAgreed extras are what processUrlLaunchIntent reads
         * on creation.
         */
        fun start(activity: Activity, url: String, intentType: String, userAgreedCompliance: Boolean) {
            val intent = Intent(activity, TransactionProcessActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("url", url)
            intent.putExtra("intentType", intentType)
            intent.putExtra("userAgreed", userAgreedCompliance)
            activity.startActivity(intent)
        }
    }

}
