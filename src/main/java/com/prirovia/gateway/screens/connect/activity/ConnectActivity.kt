/*
 * Runs the screen shown while a gateway session starts. onCreate injects dependencies, inflates
 * the layout and sets up event tracking, then asks the view model to prepare the gateway, config
 * and session. It then completes a connect, opens the broker chooser, or starts polling the
 * transaction status. observeState registers three LiveData observers (transaction errors, poll
 * results and market status) whose callbacks report an error and finish, check market status,
 * complete a connect, or hand off to the broker chooser. registerEvent adds the transaction id to
 * every tracked event before the view model sends it.
 */
package com.prirovia.gateway.screens.connect.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil.imageLoader
import coil.request.ImageRequest

import com.bumptech.glide.Glide
import com.example.GatewayGraph
import com.example.assetUrl
import com.example.ViewModelFactory
import com.example.ConnectViewModel
import com.example.GatewayConnectBinding
import com.example.Status
import com.example.putEntries
import com.example.toHashMap
import com.example.runAfterDelay
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.MixPanelEventLogger
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity
import com.prirovia.gateway.screens.connect.activity.FunctionObserver
import com.prirovia.gateway.screens.connect.activity.TransactionStatusCheck

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.launch

import io.sentry.Breadcrumb

internal class ConnectActivity : AppCompatActivity(), MixPanelEventLogger {

    /**
     * Filled by GatewayGraph in onCreate before super.onCreate, and it must be set before
     * viewModel is first read, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var gatewayConnectActivity: GatewayConnectBinding

    /**
     * Created on first access through the injected factory; the first access is the mixpanel setup
     * in onCreate, which runs after injection.
     */
    val viewModel: ConnectViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ConnectViewModel::class.java)
    }

    /**
     * Stays null when MixpanelAPI.getInstance throws in onCreate; registerEvent passes it to
     * trackEvent as is.
     */
    var mixpanel: MixpanelAPI? = null
    internal val verifiedTag: String = "ConnectActivityVerified"
    /**
     * One breadcrumb shared by every captureSentryError call made from this screen.
     */
    internal val errorTracker = Breadcrumb()
    internal val screenName = "ConnectActivity"

    /**
     * Observers use this activity as lifecycle owner, so LiveData delivers only while it is at
     * least started and drops them on destroy. They are registered before proceedWithTransaction
     * starts polling.
     */
    private fun observeState() {
        // Finish with an error once the transaction id is reported as expired
        viewModel.transactionErrorLiveData.observe(this, FunctionObserver(
            {
                Log.e("ConnectActivity", "transactionIdExpired")
                // The match ignores case; any other value leaves the screen as it is.
                if (it.equals("transactionIdExpired", ignoreCase = true)) {
                    // Every "SDK - Response to partner" event uses these four keys; status and
                    // intent are null when no transaction status has been stored yet.
                    val params: HashMap<String, Any?> = hashMapOf(
                        "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                        "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                        "error_code" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                        "error_message" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                    )
                    registerEvent("SDK - Response to partner", params)

                    // The transaction is marked errored before the result goes back to the
                    // partner, and finish() comes last.
                    viewModel.markTransactionAsErrored(
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                    )
                    viewModel.reportTransactionResult(
                        false,
                        PriroviaGatewaySdk.Result.ERROR,
                        null,
                        errorMessage = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                        errorCode = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                    )
                    finish()
                }
            }
        ))
        viewModel.pollStatusLiveData.observe(this, FunctionObserver(
            {
                // Data handling and the ERROR check below are independent, so a result carrying
                // both data and ERROR status runs both.
                it.data?.let { data ->
                    when (data.transaction.status) {
                        "INITIALIZED" -> {
                            when {
                                // Only an explicit true counts as expired; a null expired flag
                                // falls through to the normal flow.
                                data.transaction.expired == true -> {
                                    val params: HashMap<String, Any?> = hashMapOf(
                                        "transactionStatus" to data.transaction.status,
                                        "Intent" to data.transaction.intent,
                                        "error_code" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                                        "error_message" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                                    )
                                    registerEvent("SDK - Response to partner", params)

                                    viewModel.markTransactionAsErrored(
                                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                                    )
                                    viewModel.reportTransactionResult(
                                        false,
                                        PriroviaGatewaySdk.Result.ERROR,
                                        null,
                                        errorMessage = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                                        errorCode = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                                    )
                                    finish()
                                }
                                else -> {
                                    // The intent type is set before branching; for example,
                                    // TRANSACTION with order type SECURITIES stores "sst".
                                    applyTransactionIntent(data.transaction.intent, data.transaction.orderConfig?.type)
                                    // TRANSACTION intents store the order config first; CONNECT may complete right away
                                    if (data.transaction.intent == "TRANSACTION") {
                                        // The non-null assertion requires every TRANSACTION intent
                                        // to carry an order config, otherwise this throws.
                                        viewModel.setOrderConfig(data.transaction.orderConfig!!)
                                        viewModel.setTransactionConfig(data.transaction.config)

                                        // Null when no broker is connected, which sends the flow
                                        // straight to the chooser.
                                        val connectedBroker = viewModel.connectedBroker()

                                        // With a connected broker, check the market status first when the transaction asks for it
                                        connectedBroker?.let {
                                            // When a market check is requested, refreshSession
                                            // starts it and the answer arrives on
                                            // marketStatusLiveData instead of opening the chooser
                                            // here.
                                            if (!data.transaction.shouldCheckMarketStatus) {
                                                openBrokerChooserAfterDelay()
                                            } else {
                                                refreshSession()
                                            }
                                        } ?: run {
                                            openBrokerChooserAfterDelay()
                                        }
                                    } else if (data.transaction.intent == "CONNECT") {
                                        // A CONNECT intent for a user who is already connected is
                                        // reported as done without showing the chooser.
                                        if (viewModel.isUserConnected()) {
                                            completeConnect()
                                        } else {
                                            openBrokerChooserAfterDelay()
                                        }
                                    } else {
                                        // Any intent other than TRANSACTION or CONNECT goes to the
                                        // chooser.
                                        openBrokerChooserAfterDelay()
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any status other than INITIALIZED, for example "COMPLETED", is
                            // reported with the expired-before error; this branch does not call
                            // markTransactionAsErrored.
                            val params: HashMap<String, Any?> = hashMapOf(
                                "transactionStatus" to data.transaction.status,
                                "Intent" to data.transaction.intent,
                                "error_code" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                                "error_message" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                            )
                            registerEvent("SDK - Response to partner", params)

                            viewModel.reportTransactionResult(
                                false,
                                PriroviaGatewaySdk.Result.ERROR,
                                null,
                                errorMessage = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                                errorCode = SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                            )
                            finish()
                        }
                    }
                }
                // A failed call is recorded with "NA" as the error text and the screen closes
                // without calling reportTransactionResult.
                if (it.status == Status.ERROR) {
                    viewModel.captureSentryError(
                        false, "NA",
                        "CA: API call failed",
                        null,
                        viewModel.getTransactionId(),
                        errorTracker,
                        screenName,
                        verifiedTag
                    )
                    finish()
                }
            }
        ))
        // Proceeds when the market is open, or when after-market orders are active and the view
        // model has that mode on. Example: marketOpen false, amoActive true, isAmoModeActive false
        // takes the closed path.
        viewModel.marketStatusLiveData.observe(this, FunctionObserver(
            { it ->
                it.data?.let { data ->
                    if (data.data?.marketOpen == true ||
                        (data.data?.amoActive == true && viewModel.isAmoModeActive())
                    ) {
                        openBrokerChooserAfterDelay()
                    } else {
                        // onMarketClosed runs only when a broker is connected.
                        viewModel.connectedBroker()?.let { connectedBroker ->
                            viewModel.onMarketClosed(connectedBroker)
                        }

                        val params: HashMap<String, Any?> = hashMapOf(
                            "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
                            "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
                            "error_code" to SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code,
                            "error_message" to SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error
                        )
                        registerEvent("SDK - Response to partner", params)

                        viewModel.markTransactionAsErrored(
                            SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error,
                            SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code
                        )
                        // Keep checking the transaction status after the market closed error
                        lifecycleScope.launch(block = TransactionStatusCheck(this@ConnectActivity))
                    }
                }
                // Same failure handling as the poll observer, with its own message so the two
                // calls can be told apart.
                if (it.status == Status.ERROR) {
                    viewModel.captureSentryError(
                        false, "NA",
                        "CA: API call failed for Market Status Check",
                        null,
                        viewModel.getTransactionId(),
                        errorTracker,
                        screenName,
                        verifiedTag
                    )
                    finish()
                }
            }
        ))
    }

    /**
     * Glide loads the logo; if Glide throws synchronously, Coil loads the same URL as a fallback
     * and the failure is recorded. The popup or loader state is chosen afterwards either way.
     */
    private fun renderHeader() {
        try {
            val url = assetUrl("https://cdn.brand-assets.example/gateway/gateway-logo.png")

            Glide.with(this).load(url).into(gatewayConnectActivity.brandingImage)
        } catch (cause: Exception) {
            val request = ImageRequest.Builder(gatewayConnectActivity.brandingImage.context)
                .data(assetUrl("https://cdn.brand-assets.example/gateway/gateway-logo.png"))
                .target(gatewayConnectActivity.brandingImage)
                .build()

            val imageLoader = gatewayConnectActivity.brandingImage.context.imageLoader
            imageLoader.enqueue(
                request
            )

            // The Sentry call uses "NA" as the transaction id, unlike the other captures in this
            // screen.
            cause.printStackTrace()
            viewModel.captureSentryError(
                false,
                cause.toString(),
                "CA: Image loading failed",
                null,
                "NA",
                errorTracker,
                screenName,
                "ConnectActivity brand image loading failed"
            )
        }

        // The pre-connect popup needs both a connected user and show == true; otherwise the
        // pre-chooser popup is tried, and the loader animation is the final case.
        if (viewModel.isUserConnected() && viewModel.preConnect()?.show == true) {
            gatewayConnectActivity.popupLayout.visibility = View.VISIBLE
            gatewayConnectActivity.loaderLayout.visibility = View.GONE
            // A missing title or subtitle becomes an empty string before processInput.
            gatewayConnectActivity.popupTitle.text = viewModel.processInput(viewModel.preConnect()?.title ?: "")
            gatewayConnectActivity.popupMessage.text = viewModel.processInput(viewModel.preConnect()?.subTitle ?: "")
        } else if (viewModel.preBrokerChooser()?.show == true) {
            gatewayConnectActivity.popupLayout.visibility = View.VISIBLE
            gatewayConnectActivity.loaderLayout.visibility = View.GONE
            gatewayConnectActivity.popupTitle.text = viewModel.processInput(viewModel.preBrokerChooser()?.title ?: "")
            gatewayConnectActivity.popupMessage.text = viewModel.processInput(viewModel.preBrokerChooser()?.subTitle ?: "")
        } else {
            // The animation starts only in the loader case, when neither popup is visible.
            viewModel.loadAnimation(gatewayConnectActivity.connectLoader)
            gatewayConnectActivity.popupLayout.visibility = View.GONE
            gatewayConnectActivity.loaderLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the chooser, notifies the view model, then finishes so this screen leaves the back
     * stack.
     */
    internal fun openBrokerChooser() {
        BrokerChooserActivity.start(this)
        viewModel.onBrokerChooserOpened()
        finish()
    }

    fun completeConnect() {
        // Success result with the view model's connect data and no error message or code.
        viewModel.reportTransactionResult(true, PriroviaGatewaySdk.Result.CONNECT, viewModel.connectData(), null, null)
        finish()
    }

    /**
     * When the pre-chooser popup is configured (the same check renderHeader uses to show it), a
     * view event is logged and the chooser opens after 3000 ms; otherwise it opens at once.
     */
    internal fun openBrokerChooserAfterDelay() {
        if (viewModel.preBrokerChooser()?.show == true) {
            val params: HashMap<String, Any?> = hashMapOf(
                "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status
            )
            registerEvent("SDK - Gateway connect viewed", params)

            // Keep the popup on screen for a while before opening the broker chooser
            runAfterDelay(3000L) {
                // Runs once the delay ends; the activity then finishes inside openBrokerChooser.
                openBrokerChooser()
            }
        } else {
            openBrokerChooser()
        }
    }

    /**
     * The value returned by prepareTransaction is not read. An empty transaction id means nothing
     * to poll, so the connection state alone decides the outcome; a non-empty id starts polling
     * and the decision moves to the pollStatusLiveData observer.
     */
    fun proceedWithTransaction() {
        viewModel.prepareTransaction().let {
            if (viewModel.getTransactionId().isEmpty()) {
                if (viewModel.isUserConnected()) {
                    completeConnect()
                } else {
                    openBrokerChooserAfterDelay()
                }
            } else {
                viewModel.pollTransactionStatus()
            }
        }
    }

    internal fun refreshSession() {
        // Reached here only after connectedBroker() returned non-null; the result arrives on
        // marketStatusLiveData.
        viewModel.getMarketIsOpen(viewModel.connectedBroker()!!)
    }

    /**
     * Maps the server intent to the stored type: TRANSACTION with SECURITIES gives "sst",
     * TRANSACTION with any other or null type gives "smt", and any other intent is stored
     * unchanged, for example "CONNECT".
     */
    internal fun applyTransactionIntent(intent: String, type: String?) {
        if (intent == "TRANSACTION") {
            if (type == "SECURITIES") {
                viewModel.setIntentType("sst")
            } else {
                viewModel.setIntentType("smt")
            }
        } else {
            viewModel.setIntentType(intent)
        }
    }

    /**
     * Back press logs a button event, then reports the same closed-chooser error the partner
     * receives when the chooser is dismissed, and finishes.
     */
    override fun onBackPressed() {
        registerEvent(
            "SDK - Device Back Button Clicked",
            hashMapOf("transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status)
        )

        val params: HashMap<String, Any?> = hashMapOf(
            "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
            "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
            "error_code" to SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code,
            "error_message" to SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error
        )
        registerEvent("SDK - Response to partner", params)

        // Marked errored before the result is reported, in the same order as the other error
        // paths.
        viewModel.markTransactionAsErrored(
            SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error,
            SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code
        )
        viewModel.reportTransactionResult(
            false,
            PriroviaGatewaySdk.Result.ERROR,
            null,
            errorMessage = SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error,
            errorCode = SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and before any viewModel access, because the
        // lazy view model needs viewModelFactory.
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        // The status bar is made transparent before the layout is set.
        window.statusBarColor = Color.TRANSPARENT
        gatewayConnectActivity = GatewayConnectBinding.inflate(layoutInflater)
        setContentView(gatewayConnectActivity.root)

        try {
            // A null project key or any exception leaves mixpanel null; events are still passed to
            // trackEvent with that null.
            mixpanel = MixpanelAPI.getInstance(
                this,
                viewModel.getUiConfig().mixpanel?.projectKey,
                false
            )
        } catch (cause: Exception) {
            cause.printStackTrace()
            viewModel.captureSentryError(
                false, cause.toString(), "NA", null, viewModel.getTransactionId(),
                errorTracker,
                screenName,
                verifiedTag
            )
        }

        // The gateway is prepared and the saved state restored before observers attach, so
        // callbacks see the restored state.
        viewModel.prepareGateway()
        viewModel.updateState(viewModel.storedState())
        // Observe state
        observeState()

        // Header and popup choice read preConnect and preBrokerChooser, so this runs after the
        // state is restored.
        renderHeader()

        viewModel.prepareConfig()
        // The returned config is not kept here.
        viewModel.getUiConfig()

        viewModel.prepareSession()

        // Runs last, after observers and UI are in place, since it may finish the screen or start
        // polling whose results the observers handle.
        proceedWithTransaction()
    }

    override fun registerEvent(eventName: String, additionalProps: HashMap<String, Any?>) {
        // Every event carries the transaction id. For example, additionalProps {"Intent":
        // "CONNECT"} gives {"transactionId": id, "Intent": "CONNECT"}.
        val commonParams: MutableMap<String, Any?> = mutableMapOf(
            "transactionId" to viewModel.getTransactionId()
        )

        // Merge the caller's props into the common params
        commonParams.putEntries(additionalProps.entries)

        // Converts the merged map to the HashMap type that trackEvent takes.
        val result = commonParams.toHashMap()

        viewModel.trackEvent(mixpanel, eventName, result)
    }

    companion object {

        /**
         * Starts this screen from any activity; overridePendingTransition(0, 0) turns off the open
         * animation.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, ConnectActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }
}
