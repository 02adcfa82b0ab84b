/*
 * Shows a web-based broker picker in a WebView and moves the user from the chosen broker on to a
 * consent or compliance screen, or ends the flow with an error reported back to the partner.
 * onCreate injects dependencies, copies the available broker configs into the passed list,
 * registers observers, and then routeInitialScreen connects a lone broker directly, finishes when
 * there are none, or loads the page. The page calls back through JsBridge: its load handshake
 * triggers sendWindowData, and a login click runs connectBroker and launch, which either wait on
 * session or connect-state LiveData or continue at once. Non-transaction intents then poll
 * transaction status, and for trade intents that require it, check market status before
 * openComplianceOrConnect. Brokers the user picks are kept as a JSON list in preferences and sent
 * back to the page newest first.
 */
package com.prirovia.gateway.screens.connect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.example.SharedPrefsHelper
import com.example.BrokerChooserBinding
import com.example.ViewModelFactory
import com.example.ScreenHelpers
import com.example.GatewayGraph
import com.example.ConnectViewModel
import com.example.Resource
import com.example.Status
import com.example.CompatibilityChecker
import com.example.applyDefaultSettings
import com.example.putEntries
import com.example.toHashMap
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import com.prirovia.gateway.data.listeners.MixPanelEventLogger
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.MarketStatusCheck
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.mixpanel.android.mpmetrics.MixpanelAPI

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

class BrokerChooserActivity : AppCompatActivity(), MixPanelEventLogger {

    /**
     * Set by the injector in onCreate; it must be assigned before viewModel is first read, because
     * the lazy viewModel builds its provider from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var brokerChooserBinding: BrokerChooserBinding
    /**
     * Built on first access, which happens after injection in onCreate; ViewModelProvider scoped
     * to this activity returns the same instance across configuration changes.
     */
    private val viewModel: ConnectViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ConnectViewModel::class.java)
    }
    private var mixpanelApi: MixpanelAPI? = null
    /**
     * Overwritten from preferences by saveRecentBroker on each pick; the readers call
     * getRecentBrokerList themselves rather than using this field.
     */
    private var recentBrokers: MutableList<String> = mutableListOf()

    private val preferences: SharedPreferences by lazy {
        SharedPrefsHelper.getEncryptedSharedPreferences(this, "com.prirovia.gateway")
    }
    /**
     * onPause removes every callback and message queued on this main-thread handler.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val gson: Gson by lazy {
        Gson()
    }
    /**
     * Passed as the last argument to each captureSentryError call from this screen.
     */
    private val shownEventName = "BrokerChooserShown"
    /**
     * One breadcrumb instance that is shared by every captureSentryError call made here.
     */
    private val sentryHub = io.sentry.Breadcrumb()
    private val logTag = "BrokerChooser"


    companion object {
        /**
         * Starts the screen with no extras; overridePendingTransition(0, 0) turns off the opening
         * animation.
         */
        fun start(activity: Activity) {
            activity.run {
                startActivity(Intent(this, BrokerChooserActivity::class.java))
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Exposed to the page as "AndroidBridge". WebView calls JavascriptInterface methods on its own
     * background thread, not the main thread, so any work that touches views must be posted to the
     * UI thread.
     */
    inner class JsBridge(val mContext: Context) {
        @JavascriptInterface
        fun postToNativeSdk(body: String) {
            Log.d(logTag, "postToNativeSdk $body")

            // A body that is not valid JSON makes JSONObject throw here. A "type" matching none of
            // the four cases falls through the when with no action.
            val jsonResponse = JSONObject(body)

            val type = jsonResponse.get("type")

            when (type) {
                "LOGIN_BUTTON_CLICKED" -> {
                    val brokerId = jsonResponse.getString("broker")
                    // The "-leprechaun" suffix is removed so the id can match a config's broker
                    // field; for example, "abc-leprechaun" looks up the config whose broker is
                    // "abc".
                    val brokerName = brokerId.replace("-leprechaun", "")

                    // find returns the first config whose broker equals the name, or null when
                    // there is no match.
                    val brokerConfig =
                        viewModel.getPassedBrokerConfigs().find { it.broker == brokerName }

                    Log.d(logTag, "launchBrokerPage: $brokerConfig")

                    connectBroker(brokerConfig!!)
                }

                "CONNECT_LOADED" -> {
                    // The page sends this once it has loaded. Window data is pushed only after
                    // this handshake, so the page's receiver exists when the call arrives.
                    Log.d(logTag, "Handshake from Connect web")

                    this@BrokerChooserActivity.sendWindowData()

                }

                "USER_CANCELLED" -> {
                    Log.d(logTag, "User Cancelled")
                    this@BrokerChooserActivity.handleUserClosed()
                }

                "USER_SIGNUP" -> {
                    Log.d(logTag, "Launching lead gen ")
                    this@BrokerChooserActivity.openLeadGen()
                }
            }

        }

        /**
         * Flips the view-model flag. launch reads it to decide whether iframe platforms must wait
         * for connect state.
         */
        @JavascriptInterface
        fun toggleLeprechaunMode() {
            Log.d(logTag, "toggleLeprechaunMode: ${!viewModel.getIsLeprechaunOn()}")
            if (viewModel.getIsLeprechaunOn()) {
                viewModel.setIsLeprechaunOn(false)
            } else {
                viewModel.setIsLeprechaunOn(true)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = brokerChooserBinding.webView.applyDefaultSettings()

        webView.visibility = View.VISIBLE

        // New-window requests get a throwaway WebView. Its client returns true for every
        // navigation, so nothing loads in it, and the URL is handed to an ACTION_VIEW intent.
        // Returning true from onCreateWindow tells WebView that a window was supplied.
        webView.webChromeClient = object : WebChromeClient(){
            override fun onCreateWindow(
                view: WebView, isDialog: Boolean,
                isUserGesture: Boolean, resultMsg: Message?
            ): Boolean {
                val newWebView = WebView(view.context)
                // Links opened as new windows are handed over to an external app
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        request?.url?.let {
                            this@BrokerChooserActivity.startActivity(Intent(Intent.ACTION_VIEW, it))
                        }
                        return true
                    }
                }
                // The WebViewTransport inside resultMsg is how WebView receives the new window.
                // Setting its webView and then calling sendToTarget completes the handoff.
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        }

        // Registered before loadUrl so the bridge is present on the first page load. The name must
        // match the object the page calls.
        webView.addJavascriptInterface(JsBridge(this), "AndroidBridge")

        webView.webViewClient = object : WebViewClient() {
            // Hides the loading animation as soon as the first page content becomes visible.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                brokerChooserBinding.animationView.visibility = View.GONE
            }

            // cancel() aborts the load on any certificate error, so the page is never shown over a
            // failed TLS check.
            override fun onReceivedSslError(view: WebView?,handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()

            }

            // Returning false lets this WebView load every navigation itself, in place.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                request?.requestHeaders?.forEach {
                    Log.e(logTag, "${it.key} ${it.value}")
                }
                return false
            }

        }

        webView.loadUrl(viewModel.getBrokerChooserUrl())
        // Turns on cookies and allows third-party cookies for this specific WebView.
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(brokerChooserBinding.webView, true)
        }
    }


    /**
     * Transaction-based intents just close, with no result reported. Other intents log the close
     * and report CLOSED_BROKER_CHOOSER through finishWithClosedError. onBackPressed takes the same
     * branch.
     */
    fun handleUserClosed() {
        if (viewModel.isTransactionBasedIntent()) {
            finish()
        } else {
            registerEvent(
                "SDK - User closed",
                hashMapOf("transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status)
            )
            finishWithClosedError()
        }
    }

    /**
     * Logs the event and starts LeadGenActivity with a null argument. It then finishes this
     * screen, so Back does not return to the picker.
     */
    private fun openLeadGen() {
        registerEvent(
            "SDK - Launched LeadGen from broker chooser",
            hashMapOf(
                "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                "ListOfBrokerPartnersShown" to viewModel.getBrokerPartnersShown()
            )
        )
        LeadGenActivity.start(this, null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any viewModel access, since the lazy
        // viewModel needs viewModelFactory.
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        brokerChooserBinding = BrokerChooserBinding.inflate(layoutInflater)
        setContentView(brokerChooserBinding.root)

        if (viewModel.isTransactionBasedIntent()) {
            // Shown as a loading indicator; onPageCommitVisible hides it again.
            brokerChooserBinding.animationView.visibility = View.VISIBLE
        }

        try {
            // A failure here is caught and sent to captureSentryError. mixpanelApi then stays null
            // and is passed unchanged to trackEvent by registerEvent.
            mixpanelApi = MixpanelAPI.getInstance(this, viewModel.getUiConfig().mixpanel?.projectKey, false)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.captureSentryError(
                false,
                e.toString(),
                "NA",
                null,
                viewModel.getTransactionId(),
                sentryHub,
                logTag,
                shownEventName
            )
        }
        // routeInitialScreen, JsBridge lookups and openComplianceOrConnect all read this passed
        // list.
        viewModel.setPassedBrokerConfigs(viewModel.getAvailableBrokerConfigs())

        // Observers are registered before routeInitialScreen, which may start work whose results
        // arrive through them.
        observeViewModel()

        routeInitialScreen()

    }

    private fun routeInitialScreen() {
        // There are three cases: exactly one config connects straight away with no WebView, zero
        // configs reports an error and finishes, and two or more load the picker page.
        if (viewModel.getPassedBrokerConfigs().size == 1) {
            connectBroker(viewModel.getPassedBrokerConfigs()[0])
        } else if (viewModel.getPassedBrokerConfigs().isEmpty()) {
            // Transaction-based intents report INTENT_NOT_ENABLED_FOR_BROKER through the generic
            // result path. Other intents mark the transaction errored and report NO_BROKER_ERROR.
            if (viewModel.isTransactionBasedIntent()) {
                registerEvent(
                    "SDK - Response to partner",
                    hashMapOf(
                        "transactionStatus" to "NA",
                        "Intent" to "show_orders",
                        "error_code" to ErrorMap.INTENT_NOT_ENABLED_FOR_BROKER.code,
                        "error_message" to ErrorMap.INTENT_NOT_ENABLED_FOR_BROKER.error
                    )
                )
                viewModel.reportGenericResult(
                    false,
                    null,
                    ErrorMap.INTENT_NOT_ENABLED_FOR_BROKER.code,
                    ErrorMap.INTENT_NOT_ENABLED_FOR_BROKER.error,
                    null
                )
            } else {
                registerEvent(
                    "SDK - Response to partner",
                    hashMapOf(
                        "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                        "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                        "error_code" to ErrorMap.NO_BROKER_ERROR.code,
                        "error_message" to ErrorMap.NO_BROKER_ERROR.error
                    )
                )
                viewModel.markTransactionAsErrored(
                    ErrorMap.NO_BROKER_ERROR.error,
                    ErrorMap.NO_BROKER_ERROR.code
                )
                viewModel.reportTransactionResult(
                    false,
                    PriroviaGatewaySdk.Result.ERROR,
                    null,
                    ErrorMap.NO_BROKER_ERROR.code,
                    ErrorMap.NO_BROKER_ERROR.error
                )
            }

            // Runs after either empty-list branch, so the screen never stays open with no brokers.
            finish()
        } else {
            setupWebView()
        }
    }

    /**
     * Clears the saved broker, records the pick as recent, then selects it. Non-transaction
     * intents also store the broker name through updateBrokerInDb. launch and later steps read the
     * selected config.
     */
    private fun connectBroker(brokerConfig: BrokerConfig) {
        viewModel.clearSavedBroker()
        saveRecentBroker(brokerConfig.broker)
        viewModel.setSelectedBrokerConfig(brokerConfig = brokerConfig)
        if (!viewModel.isTransactionBasedIntent()) {
            viewModel.getSelectedBrokerConfig()?.broker?.let {
                Log.d("BrokerChooserActivity", "updating broker")
                viewModel.updateBrokerInDb(it)
            }
        }
        launch(brokerConfig)
    }

    private fun launch(brokerConfig: BrokerConfig) {
        // checkInstall returns a pair: the first value becomes the installed status in the view
        // model, and the second is kept in installInfo for the "Broker selected" event.
        val installCheckResult = CompatibilityChecker.checkInstall(
            viewModel.shouldCheckAppInstall(brokerConfig),
            packageManager,
            brokerConfig.packageName
        )
        viewModel.setAppInstalledStatus(installCheckResult.first)
        installInfo = installCheckResult.second
        // Transaction-based intents wait on session updates. Others set broker details and then
        // either wait on connect state (iframe platform with leprechaun off) or continue at once.
        // For example, an iframe platform with leprechaun on goes straight to continueFlow.
        if (viewModel.isTransactionBasedIntent()) {
            // LiveData.observe must be called on the main thread. This method can be reached from
            // the JsBridge thread, so the registration is dispatched to Dispatchers.Main.
            CoroutineScope(Dispatchers.Main).launch {
                observeSessionUpdates()
            }
        } else {
            viewModel.setBrokerDetails(brokerConfig, ScreenHelpers.create(this@BrokerChooserActivity))
            if (brokerConfig.isIframePlatform && !viewModel.getIsLeprechaunOn()) {
                CoroutineScope(Dispatchers.Main).launch {
                    observeConnectState()
                }
            } else {
                continueFlow()
            }
        }
    }

    private fun observeConnectState() {
        // The two checks are independent: an emission that carries data continues the flow, and an
        // ERROR status finishes, so a resource with both does both.
        viewModel.connectStateLiveData.observe(this) {
            if (it.data != null) {
                continueFlow()
            }
            if (it.status == Status.ERROR) {
                finish()
            }
        }
    }

    private fun observeSessionUpdates() {
        viewModel.sessionUpdateLiveData.observe(this) {
            if (it.data != null) {
                continueFlow()
            }
            if (it.status == Status.ERROR) {
                finish()
            }
        }
    }

    /**
     * Transaction-based intents go straight to the consent or compliance choice. Others poll
     * status, and the result arrives in onTransactionStatus.
     */
    private fun continueFlow() {
        if (viewModel.isTransactionBasedIntent()) {
            openComplianceOrConnect()
        } else {
            viewModel.pollTransactionStatus()
        }
    }

    private fun observeViewModel() {
        viewModel.transactionErrorLiveData.observe(this) {
            // Only the value "transactionIdExpired" is acted on, matched ignoring case. Any other
            // error value is ignored here.
            if (it.equals("transactionIdExpired", true)) {
                Log.e("BrokerChooser", "transactionIdExpired")
                registerEvent(
                    "SDK - Response to partner",
                    hashMapOf(
                        "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                        "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                        "error_code" to ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                        "error_message" to ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                    )
                )
                viewModel.markTransactionAsErrored(
                    ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                    ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                )
                viewModel.reportTransactionResult(
                    false,
                    PriroviaGatewaySdk.Result.ERROR,
                    null,
                    ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                    ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                )

                finish()
            }
        }

        // Poll results go to onTransactionStatus and market results go to onMarketStatus.
        viewModel.pollStatusLiveData.observe(this, ::onTransactionStatus)
        viewModel.marketStatusLiveData.observe(this, ::onMarketStatus)
    }

    private fun onTransactionStatus(resource: Resource<PollStatusResponse<Any>>) {
        val response = resource.data

        if (response != null) {
            // The intent is stored before branching, so later steps see the intent from the latest
            // poll.
            viewModel.setTransactionIntent((response.transaction as PriroviaTransaction).intent)

            // The comparison "== true" treats a null shouldCheckMarketStatus as false. For
            // example, intent "TRANSACTION" with a null flag goes straight to
            // openComplianceOrConnect.
            if ((response.transaction as PriroviaTransaction).intent == "TRANSACTION" &&
                (response.transaction as PriroviaTransaction).shouldCheckMarketStatus == true) {
                updateSelectedBroker()
            } else {
                openComplianceOrConnect()
            }
        }

        // An ERROR status is logged to Sentry and closes the screen without reporting a result to
        // the partner.
        if (resource.status == Status.ERROR) {
            viewModel.captureSentryError(
                false,
                "NA",
                "BCA: transactionId status check failed",
                null,
                viewModel.getTransactionId(),
                sentryHub,
                logTag,
                shownEventName
            )

            finish()
        }
    }

    private fun updateSelectedBroker() {
        // Uses the stored broker name and falls back to the selected config's broker. The answer
        // arrives in onMarketStatus.
        viewModel.getMarketIsOpen(
            viewModel.getBrokerName() ?: viewModel.getSelectedBrokerConfig()?.broker ?: ""
        )
    }

    /**
     * Holds not-installed and no package until launch runs the install check;
     * openComplianceOrConnect logs these values.
     */
    private var installInfo = CompatibilityChecker.InstallInfo(false, null)

    private fun openComplianceOrConnect() {
        registerEvent(
            "SDK - Broker selected",
            hashMapOf(
                "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                "ListOfBrokerPartnersShown" to viewModel.getBrokerPartnersShown(),
                "BrokerNameSelected" to viewModel.getSelectedBrokerConfig()?.broker,
                "isAppInstalled" to installInfo.isAppInstalled.toString(),
                "packageName" to installInfo.packageName
            )
        )

        // The consent screen opens when the selected broker has gatewayLoginConsent and either a
        // compliance message config exists, or none exists and exactly one broker was passed. For
        // example, no compliance config, consent present and three brokers leads to the compliance
        // dialog.
        if ((viewModel.getComplianceMessageConfig() != null &&
            viewModel.getSelectedBrokerConfig()
                ?.gatewayLoginConsent != null &&
            viewModel.getSelectedBrokerConfig() != null) || (viewModel.getComplianceMessageConfig() == null &&
            viewModel.getSelectedBrokerConfig()?.gatewayLoginConsent != null &&
            viewModel.getPassedBrokerConfigs().size == 1)
        ) {
            ConnectedConsentActivity.start(
                this, viewModel.getConsentInfo(),
                viewModel.getTransactionIdStatusResponse(),
                viewModel.getSelectedBrokerConfig()!!
            )
            finish()
        } else {
            ComplianceDialogActivity.start(
                this, viewModel.getConsentInfo(),
                viewModel.getTransactionIdStatusResponse(),
                viewModel.getSelectedBrokerConfig()
            )
            finish()
        }
    }

    /**
     * A closed market persists the broker, logs the event, marks the transaction errored and
     * reports MARKET_CLOSED_ERROR. For example, marketOpen false, amoActive true and AMO mode off
     * take the error path.
     */
    private fun onMarketStatus(resource: Resource<BaseReponseDataModel<MarketStatusCheck>>) {
        resource.data?.let {
            Log.d("BrokerChsr", "initObserver: checkIfMarketIsOpenLiveData $it")
            // A closed market is only allowed through when AMO is active and permitted
            if (it.data?.marketOpen == true ||
                (it.data?.amoActive == true && viewModel.isAmoModeActive())
            ) {
                openComplianceOrConnect()
            } else {
                viewModel.getSelectedBrokerConfig()?.broker?.let {
                    viewModel.updateBrokerInDb(it)
                }
                registerEvent(
                    "SDK - Response to partner",
                    hashMapOf(
                        "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                        "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                        "error_code" to ErrorMap.MARKET_CLOSED_ERROR.code,
                        "error_message" to ErrorMap.MARKET_CLOSED_ERROR.error
                    )
                )
                viewModel.markTransactionAsErrored(
                    ErrorMap.MARKET_CLOSED_ERROR.error,
                    ErrorMap.MARKET_CLOSED_ERROR.code
                )
                // finish runs only after reportTransactionResult returns inside this
                // lifecycle-bound coroutine.
                lifecycleScope.launch {
                    viewModel.reportTransactionResult(
                        false,
                        PriroviaGatewaySdk.Result.ERROR,
                        null,
                        ErrorMap.MARKET_CLOSED_ERROR.code,
                        ErrorMap.MARKET_CLOSED_ERROR.error
                    )
                    finish()
                }
            }
        }

        //handle error here
        if (resource.status == Status.ERROR) {
            viewModel.captureSentryError(
                false,
                "NA",
                "BCA: market status check failed",
                null,
                viewModel.getTransactionId(),
                sentryHub,
                logTag,
                shownEventName
            )
            finish()
        }

    }

    override fun onPause() {
        super.onPause()
        // Drops anything still queued on the handler and sets a fade for the transition that
        // follows.
        handler.removeCallbacksAndMessages(null)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun sendWindowData() {
        // Builds a MANAGE_WINDOW message. recentBrokers is ordered newest first, and
        // isReturningUser stays false until saveRecentBroker has run once.
        val payload = JSONObject().apply {
            put("type", "MANAGE_WINDOW")
            put("argument", JSONObject().apply {
                put("secondaryStatus", viewModel.getSecondaryStatus())
                put("intent", viewModel.getIntentName())
                put("intentData", viewModel.getIntentData())
                put("recentBrokers", getRecentBrokersArray())
                put("isReturningUser", preferences.getBoolean("returning_user", false))
            })
        }

        // This method is called from the JsBridge background thread, but WebView.loadUrl has to
        // run on the UI thread.
        runOnUiThread {
            // Passed as a quoted JS string literal so the payload cannot break out of the call
            brokerChooserBinding.webView.loadUrl(
                "javascript:window.postToConnect(" + JSONObject.quote(payload.toString()) + ")"
            )
        }

        registerEvent(
            "SDK - Broker-chooser viewed",
            hashMapOf(
                "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                "ListOfBrokerPartnersShown" to viewModel.getBrokerPartnersShown()
            )
        )
    }

    /**
     * Moves the pick to the end of the list, so the list is stored oldest first. For example, [a,
     * b, c] with a picked becomes [b, c, a], which getRecentBrokersArray sends as [a, c, b]. An
     * empty list and a non-empty one end the same way, with the name appended.
     */
    private fun saveRecentBroker(brokerName: String) {
        recentBrokers = getRecentBrokerList()

        if (recentBrokers.isNullOrEmpty()) {
            recentBrokers.add(brokerName)
        } else {
            if (recentBrokers.contains(brokerName)) {
                recentBrokers.remove(brokerName)
            }
            recentBrokers.add(brokerName)
        }

        // Also sets returning_user, which sendWindowData reports to the page as isReturningUser.
        SharedPrefsHelper.setPreference(preferences, "recent_brokers", gson.toJson(recentBrokers))
        SharedPrefsHelper.setPreference(preferences, "returning_user", true)
    }

    /**
     * Any exception while parsing the stored JSON yields a new empty list instead of failing the
     * caller.
     */
    private fun getRecentBrokerList(): MutableList<String> {
        val jsonList = preferences.getString("recent_brokers", "")

        val type = object : TypeToken<ArrayList<String>>() {}.type
        var recentBrokers: MutableList<String>

        try {
            recentBrokers = gson.fromJson(jsonList, type)
        } catch (e: Exception) {
            recentBrokers = ArrayList()
        }

        return recentBrokers
    }

    /**
     * Reverses the stored oldest-first list so the page receives the most recent broker first. An
     * empty list gives an empty array.
     */
    private fun getRecentBrokersArray(): JSONArray {
        val recentBrokers = getRecentBrokerList()
        var retArray = JSONArray()
        if (recentBrokers.isNullOrEmpty().not()) {
            retArray = JSONArray(recentBrokers.reversed())
        }
        return retArray
    }

    /**
     * Follows the order used by the other error exits: log the event, mark the transaction
     * errored, report to the partner, then finish.
     */
    private fun finishWithClosedError() {
        registerEvent(
            "SDK - Response to partner",
            hashMapOf(
                "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                "error_code" to ErrorMap.CLOSED_BROKER_CHOOSER.code,
                "error_message" to ErrorMap.CLOSED_BROKER_CHOOSER.error
            )
        )
        viewModel.markTransactionAsErrored(
            ErrorMap.CLOSED_BROKER_CHOOSER.error,
            ErrorMap.CLOSED_BROKER_CHOOSER.code
        )
        viewModel.reportTransactionResult(
            false,
            PriroviaGatewaySdk.Result.ERROR,
            null,
            ErrorMap.CLOSED_BROKER_CHOOSER.code,
            ErrorMap.CLOSED_BROKER_CHOOSER.error
        )

        finish()
    }

    /**
     * Mirrors handleUserClosed but logs a back-button event before reporting the close.
     */
    override fun onBackPressed() {
        if (viewModel.isTransactionBasedIntent()) {
            finish()
        } else {
            registerEvent(
                "SDK - Device Back Button Clicked",
                hashMapOf("transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status)
            )
            finishWithClosedError()
        }
    }

    override fun registerEvent(eventName: String, additionalProps: HashMap<String, Any?>) {
        // Every event carries transactionId and orderType. The caller's properties are then added
        // to these base entries before the map is sent to trackEvent.
        val statusProps = mutableMapOf<String, Any?>(
            "transactionId" to viewModel.getTransactionId(),
            "orderType" to viewModel.getCurrentTransactionStatus()
                ?.transaction?.orderConfig?.type
        )

        statusProps.putEntries(additionalProps.entries)

        val propsMap = statusProps.toHashMap()
        viewModel.trackEvent(mixpanelApi, eventName, propsMap)
    }
}
