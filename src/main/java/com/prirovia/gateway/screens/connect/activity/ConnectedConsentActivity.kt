/*
 * Shows a consent screen for one broker before the login flow goes on. start() passes a URL, an
 * intent type and a BrokerConfig as extras. onCreate injects dependencies, sets the theme,
 * inflates the binding and sets up the analytics client, then readIntentExtras stores the extras
 * and calls bindContent to fill the views and attach the click handlers. Tapping the broker
 * records consent and hands the same three values to ComplianceDialogActivity. Closing or going
 * back reports the transaction as a CLOSED_BROKER_CHOOSER error.
 */
package com.prirovia.gateway.screens.connect.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.bumptech.glide.Glide
import com.example.ScreenHelpers
import com.example.GatewayGraph
import com.example.ConnectedConsentBinding
import com.example.GatewayTheme
import com.example.ConnectViewModel
import com.example.ViewModelFactory
import com.example.assetUrl
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.R
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.common.ComplianceDialogActivity

class ConnectedConsentActivity : AppCompatActivity() {

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task; extras are
         * read only in onCreate, so a reused instance keeps its earlier values.
         */
        fun start(activity: Activity, url: String, intentType: String, brokerConfig: BrokerConfig) {
            val intent = Intent(activity, ConnectedConsentActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("url", url)
            intent.putExtra("intentType", intentType)
            intent.putExtra("brokerConfig", brokerConfig)
            activity.startActivity(intent)
        }
    }

    /**
     * Filled by the injector at the start of onCreate and must be set before viewModel is first
     * read.
     */
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var connectedConsent: ConnectedConsentBinding

    /**
     * Stays null if MixpanelAPI.getInstance throws; trackEvent is then called with null.
     */
    var mixpanel: MixpanelAPI? = null
    private val errorReporter = io.sentry.Breadcrumb()
    private val tag = "ConnectedConsent"

    /**
     * Lazy, so the factory is injected before first use; the first access is the getUiConfig call
     * in onCreate.
     */
    private val viewModel: ConnectViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ConnectViewModel::class.java)
    }
    
    /**
     * These three keep their defaults when the matching extra is absent.
     */
    private var brokerConfig: BrokerConfig?= null
    private var intentType: String = ""
    private var url: String = ""

    /**
     * Picks the subtitle template by intent name: "smt" and "sst" both use the transaction text,
     * and unknown names use default. The "<BROKER>" replacement runs only when a template exists,
     * so brokerConfig and its display name must then be non-null. gatewayLoginConsent must always
     * be non-null.
     */
    private fun bindContent() {
        val title2 = viewModel.getClickToContinue()?.subTitle2
        val intentName = viewModel.getIntentName()
        val subTitle = when (intentName) {
            "HOLDINGS_IMPORT" -> title2?.holdingImport
            "FETCH_FUNDS" -> title2?.fetchFunds
            "smt",
            "sst" -> title2?.transaction
            else -> title2?.default
        }?.replace("<DISTRIBUTOR>", viewModel.getDistributor())
            ?.replace("<BROKER>", brokerConfig!!.brokerDisplayName!!)
        connectedConsent.subtitle.text = subTitle

        connectedConsent.text.text = ScreenHelpers.fromHtml(
            this,
            viewModel.processInput(brokerConfig?.gatewayLoginConsent!!),
            "\\<style>.*?\\</style>",
            "<style>",
            "</style>"
        )

        // Only exceptions thrown while starting the Glide request reach this catch. A failed
        // download later does not, so the Coil fallback and the Sentry report cover only
        // synchronous failures.
        try {
            Glide.with(this)
                .load(assetUrl("https://cdn.brokerhub.example/assets/brokerLogo/small/${brokerConfig?.broker}.png"))
                .into(connectedConsent.brokerImage)
        } catch (ex: Exception) {
            // Glide failed, fall back to Coil
            connectedConsent.brokerImage.load(assetUrl("https://cdn.brokerhub.example/assets/brokerLogo/small/${brokerConfig?.broker}.png")) {
                crossfade(true)
            }
            ex.printStackTrace()
            viewModel.captureSentryError(false, ex.toString(), "CCA: Image loading failed", null, "NA", errorReporter, tag, "ConnectedConsent Image loading failed")
        }



        connectedConsent.brokerName.text = getString(R.string.continue_with_broker, brokerConfig?.brokerShortName)
        // Consent is recorded before the compliance screen starts. finish() keeps this screen off
        // the back stack.
        connectedConsent.brokerLayout.setOnClickListener {
            viewModel.updateConsent()
            ComplianceDialogActivity.Companion.start(this, url, intentType, brokerConfig)
            finish()
        }

        connectedConsent.closeButton.setOnClickListener {
            sendCancelledResponse()
        }
    }

    /**
     * Sends the analytics event, marks the transaction as errored, reports an ERROR result with
     * the same code and message, then closes the screen. The status is read before the transaction
     * is marked errored.
     */
    private fun sendCancelledResponse() {
        val data = arrayOf(
            "transactionStatus" to viewModel.getCurrentTransactionStatus()?.transaction?.status,
            "Intent" to viewModel.getCurrentTransactionStatus()?.transaction?.intent,
            "error_code" to SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code,
            "error_message" to SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error
        )
        viewModel.trackEvent(mixpanel, "SDK - Response to partner", hashMapOf(*data))
        viewModel.markTransactionAsErrored(SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error, SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code)
        viewModel.reportTransactionResult(false,
                PriroviaGatewaySdk.Result.ERROR,
                null,
                SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code,
                SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error)
        finish()
    }

    /**
     * bindContent runs only when an extras bundle exists. Without one, the views stay unfilled and
     * the close button has no handler, though back still cancels.
     */
    private fun readIntentExtras() {
        intent?.run {
            if (intent != null && intent.extras != null) {
                if (intent.hasExtra("intentType")) {
                    intentType = intent?.extras?.getString("intentType") ?: ""
                }
                if (intent.hasExtra("url")) {
                    url = intent?.extras?.getString("url") ?: ""
                }
                if (intent.hasExtra("brokerConfig")) {
                    brokerConfig = intent?.extras?.getParcelable<BrokerConfig>("brokerConfig")
                }
                bindContent()
            }
        }
    }

    /**
     * super is not called, so back acts exactly like the close button and sendCancelledResponse
     * does the finishing.
     */
    override fun onBackPressed() {
        sendCancelledResponse()
    }

    /**
     * Injection comes before super.onCreate and before viewModel is touched. setContentView comes
     * before readIntentExtras because bindContent writes into the bound views. Failures when
     * creating the analytics client are caught and only printed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        GatewayGraph.getInstance().androidInjector.inject(this)
        GatewayTheme.setup(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        connectedConsent = ConnectedConsentBinding.inflate(layoutInflater)
        try {
            mixpanel = MixpanelAPI.getInstance(this, viewModel.getUiConfig().mixpanel?.projectKey, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        setContentView(connectedConsent.root)
        readIntentExtras()
    }
}
