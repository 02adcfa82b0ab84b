package com.prirovia.gateway

import android.app.Activity
import android.content.Intent
import androidx.browser.customtabs.CustomTabsCallback
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.example.GatewayGraph
import com.prirovia.android.idleMain
import org.robolectric.android.controller.ActivityController
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.prirovia.android.RecordingPromise
import com.prirovia.android.launchMain
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import com.prirovia.loans.Browser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import servers.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class GatewayScreensTest {
    private val server = startGateway()
    private lateinit var main: Activity

    @After
    fun stop() {
        server.shutdown()
    }

    private fun transaction(id: String, intent: String = "TRANSACTION", expired: Boolean = false, vararg fields: Pair<String, Any?>) {
        server.transactions[id] = GatewayServer.Transaction(intent, expired = expired).apply {
            this.fields["orderConfig"] = mapOf("type" to "SECURITIES")
            this.fields.putAll(fields)
        }
    }

    private fun errorOf(promise: RecordingPromise, error: ErrorMap) = assertEquals(error.code.toString() to error.error, promise.settledAs())

    @Test
    fun connectScreenEndsExpiredAndMarketClosedTransactionsAndOpensTheBrokerChooser() {
        main = launchMain()
        server.uiConfigs["prirovia-test"] = mapOf("preBrokerChooser" to mapOf("show" to true, "title" to "Connecting to <DISTRIBUTOR>"))
        server.session(broker = "kite")
        transaction("expired", expired = true)
        errorOf(openTransaction(main, "expired").first, ErrorMap.TRANSACTION_EXPIRED_BEFORE)
        awaitUntil { server.transactions["expired"]!!.status == "ERRORED" }

        server.markets["kite"] = false to false
        transaction("closed", "TRANSACTION", false, "shouldCheckMarketStatus" to true)
        errorOf(openTransaction(main, "closed").first, ErrorMap.MARKET_CLOSED_ERROR)

        server.session(broker = null, token = "guest")
        transaction("open")
        val (promise, connect) = openTransaction(main, "open")
        idleMainFor(Duration.ofSeconds(1))
        assertEquals("Connecting to Prirovia", connect.requireViewById<TextView>(com.prirovia.gateway.R.id.scgateway_tv_gateway_connect_popup_title).text.toString())
        assertEquals(View.VISIBLE, connect.requireViewById<View>(com.prirovia.gateway.R.id.scgateway_ll_gateway_connect_popup).visibility)
        // The popup stays for three seconds after the transaction's status has come back.
        awaitUntil { idleMainFor(Duration.ofMillis(100)); shadowOf(connect).peekNextStartedActivity() != null }
        assertEquals("BrokerChooserActivity", nextScreen(connect))
        assertEquals(emptyList<Any>(), promise.settled)
    }

    /** The broker chooser for a guest's new transaction, as the connect screen opens it. */
    private fun brokerChooser(
        id: String, brokers: List<String>, intent: String = "TRANSACTION",
        configs: List<Map<String, Any?>> = brokers.map { mapOf("broker" to it, "brokerDisplayName" to it.uppercase()) },
        fields: Map<String, Any?> = emptyMap()
    ): Pair<RecordingPromise, BrokerChooserActivity> {
        server.brokerConfigs = configs
        server.session(broker = null, token = "guest-$id")
        transaction(id, intent)
        server.transactions[id]!!.fields.putAll(fields)
        val (promise, connect) = openTransaction(main, id)
        awaitUntil { shadowOf(connect).peekNextStartedActivity() != null || promise.settled.isNotEmpty() }
        return promise to startNext(connect) as BrokerChooserActivity
    }

    private fun bridgeOf(chooser: BrokerChooserActivity) =
        shadowOf(chooser.requireViewById<WebView>(com.prirovia.gateway.R.id.scgateway_broker_chooser_webview)).getJavascriptInterface("AndroidBridge") as BrokerChooserActivity.JsBridge

    @Test
    fun brokerChooserTalksWithItsPageAndEndsWithTheChosenBroker() {
        main = launchMain()
        server.markets["kite"] = false to false
        errorOf(brokerChooser("closed", listOf("kite"), fields = mapOf("shouldCheckMarketStatus" to true)).first, ErrorMap.MARKET_CLOSED_ERROR)

        val (promise, chooser) = brokerChooser("two", listOf("kite", "groww"))
        val webView = chooser.requireViewById<WebView>(com.prirovia.gateway.R.id.scgateway_broker_chooser_webview)
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("connect/?transactionId=two"))
        val bridge = bridgeOf(chooser)
        bridge.toggleLeprechaunMode()
        bridge.postToNativeSdk("""{"type":"CONNECT_LOADED"}""")
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:window.postToConnect(") && shadowOf(webView).lastLoadedUrl.contains("MANAGE_WINDOW"))
        bridge.postToNativeSdk("""{"type":"LOGIN_BUTTON_CLICKED","broker":"groww"}""")
        awaitUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        assertEquals("ComplianceDialogActivity", nextScreen(chooser))
        awaitUntil { server.transactions["two"]!!.fields["broker"] == "groww" }
        assertEquals(emptyList<Any>(), promise.settled)

        val (signup, chooser2) = brokerChooser("signup", listOf("kite", "groww"))
        bridgeOf(chooser2).postToNativeSdk("""{"type":"USER_SIGNUP"}""")
        assertEquals("LeadGenActivity", nextScreen(chooser2))
        bridgeOf(chooser2).postToNativeSdk("""{"type":"USER_CANCELLED"}""")
        errorOf(signup, ErrorMap.CLOSED_BROKER_CHOOSER)

        val (single, chooser3) = brokerChooser("single", listOf("kite"))
        awaitUntil { shadowOf(chooser3).peekNextStartedActivity() != null }
        assertEquals("ComplianceDialogActivity", nextScreen(chooser3))
        assertEquals(emptyList<Any>(), single.settled)

        errorOf(brokerChooser("none", emptyList()).first, ErrorMap.NO_BROKER_ERROR)
    }

    @Test
    fun consentScreenShowsTheBrokersConsentAndStoresIt() {
        main = launchMain()
        server.uiConfigs["prirovia-test"] = mapOf("clickToContinue" to mapOf("subTitle2" to mapOf("transaction" to "<DISTRIBUTOR> uses <BROKER>")))
        val kite = mapOf("broker" to "kite", "brokerDisplayName" to "Kite", "brokerShortName" to "Kite",
            "gatewayLoginConsent" to "<style>p {}</style><p>I agree</p>")
        val (promise, chooser) = brokerChooser("c1", emptyList(), configs = listOf(kite))
        awaitUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        val consent = startNext(chooser)
        fun text(id: Int) = consent.requireViewById<TextView>(id).text.toString().trim()
        assertEquals("Prirovia uses Kite", text(com.prirovia.gateway.R.id.scgateway_tv_connected_consent_subTitle))
        assertEquals("I agree", text(com.prirovia.gateway.R.id.scgateway_tv_connected_consent_text))
        assertEquals("Continue with Kite", text(com.prirovia.gateway.R.id.scgateway_tv_broker_name))
        consent.requireViewById<View>(com.prirovia.gateway.R.id.scgateway_ll_connected_consent_broker).performClick()
        assertEquals("ComplianceDialogActivity", nextScreen(consent))
        awaitUntil { server.transactions["c1"]!!.fields["hasAgreedToAuthenticateInBrowser"] == true }
        assertEquals(emptyList<Any>(), promise.settled)

        val (closed, chooser2) = brokerChooser("c2", emptyList(), configs = listOf(kite))
        awaitUntil { shadowOf(chooser2).peekNextStartedActivity() != null }
        startNext(chooser2).requireViewById<View>(com.prirovia.gateway.R.id.scgateway_iv_connected_consent_closebt).performClick()
        errorOf(closed, ErrorMap.CLOSED_BROKER_CHOOSER)
    }

    /** The broker's page, from the compliance step of a transaction with one broker. */
    private fun brokerPage(id: String, intent: String, uiConfig: Map<String, Any?> = mapOf("preConnect" to mapOf("show" to false))): Pair<RecordingPromise, ActivityController<Activity>> {
        server.uiConfigs["prirovia-test"] = uiConfig
        val (promise, chooser) = brokerChooser(id, listOf("kite"), intent)
        awaitUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        val compliance = startNext(chooser)
        compliance.requireViewById<View>(com.prirovia.gateway.R.id.scgateway_b_compliance_continue).performClick()
        return promise to startNextController(compliance)
    }

    private fun ActivityController<Activity>.redirect(query: String) {
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("priroviagateway://transaction?$query")))
        idleMain()
    }

    @Test
    fun transactionProcessFollowsTheBrokersRedirects() {
        main = launchMain()
        val (promise, process) = brokerPage("t1", "TRANSACTION")
        val activity = process.get()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.contains("brokers/kite/login?transactionId=t1"))
        process.redirect("status=INCOMPLETE")
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        process.redirect("status=NATIVE_CONNECT_PENDING&nativeLink=kite%3A%2F%2Flogin")
        assertEquals("kite://login", shadowOf(activity).nextStartedActivity.dataString)
        val fallback = (activity as AppCompatActivity).supportFragmentManager.findFragmentById(com.prirovia.gateway.R.id.txn_process_container)!!
        fallback.requireView().requireViewById<View>(com.prirovia.gateway.R.id.btn_continue_on_web).performClick()
        idleMain()
        assertEquals("false", shadowOf(activity).nextStartedActivity.data?.getQueryParameter("nativeLoginEnabled"))
        server.transactions["t1"]!!.status = "COMPLETED"
        server.transactions["t1"]!!.fields["success"] = mapOf("orderId" to "o1")
        process.redirect("status=COMPLETED")
        val (how, result) = promise.settledAs()
        assertTrue("$how $result", how == "resolve" && result.toString().contains("TRANSACTION") && result.toString().contains("o1"))

        server.users["auth-2"] = GatewayServer.User("kite")
        val (connect, page) = brokerPage("t2", "CONNECT")
        server.transactions["t2"]!!.status = "COMPLETED"
        server.transactions["t2"]!!.fields["success"] = mapOf("priroviaAuthToken" to "auth-2", "broker" to "kite")
        page.redirect("status=COMPLETED")
        assertTrue(connect.settledAs().second.toString().contains("CONNECT"))
        assertTrue(GatewayGraph.getInstance().helper.isUserConnected())

        val browser = Browser("com.browser", customTabs = true)
        val (closed, tab) = brokerPage("t3", "TRANSACTION")
        idleMain()
        assertEquals("com.browser", shadowOf(tab.get()).nextStartedActivity.`package`)
        browser.navigate(CustomTabsCallback.TAB_HIDDEN)
        idleMain()
        tab.pause().resume()
        errorOf(closed, ErrorMap.CLOSED_CHROME_TAB_INITIALIZED)
    }

    @Test
    fun theProcessScreenStaysUntilItHasReported() {
        main = launchMain()
        val (holdings, page) = brokerPage("h1", "HOLDINGS_IMPORT", uiConfig = emptyMap())
        assertFalse(page.get().isFinishing)
        server.transactions["h1"]!!.status = "COMPLETED"
        server.transactions["h1"]!!.fields["success"] = mapOf("holdings" to listOf("F1"))
        page.redirect("status=COMPLETED")
        awaitUntil { idleMainFor(Duration.ofMillis(100)); page.get().isFinishing || holdings.settled.isNotEmpty() }
        assertTrue(holdings.settled.toString(), holdings.settled.singleOrNull()?.second.toString().contains("HOLDING_IMPORT"))

        // An order that the broker no longer reports as requested ends once the status has been asked for a few times.
        val (order, process) = brokerPage("u1", "TRANSACTION")
        server.transactions["u1"]!!.status = "USED"
        server.transactions["u1"]!!.fields["flags"] = mapOf("isOrderRequested" to true)
        process.redirect("status=USED")
        awaitUntil { (process.get() as TransactionProcessActivity).pollCount == 1 }
        server.transactions["u1"]!!.fields["flags"] = mapOf("isOrderRequested" to false)
        awaitUntil { idleMainFor(Duration.ofMillis(500)); order.settled.isNotEmpty() }
        errorOf(order, ErrorMap.CLOSED_CHROME_TAB_USED)
    }

    @Test
    fun aGuestsChosenBrokerIsNamedInTheComplianceMessageAndTheLoginFallback() {
        main = launchMain()
        server.uiConfigs["prirovia-test"] = mapOf("preConnect" to mapOf("show" to false), "complianceMessage" to "Orders for <DISTRIBUTOR> go to <BROKER>")
        val (_, chooser) = brokerChooser("g1", listOf("kite", "angel"), "CONNECT")
        bridgeOf(chooser).postToNativeSdk("""{"type":"LOGIN_BUTTON_CLICKED","broker":"angel"}""")
        awaitUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        val compliance = startNext(chooser)
        assertEquals("Orders for Prirovia go to ANGEL", compliance.requireViewById<TextView>(com.prirovia.gateway.R.id.scgateway_tv_compliance_message).text.toString())
        compliance.requireViewById<View>(com.prirovia.gateway.R.id.scgateway_b_compliance_continue).performClick()
        val process = startNextController(compliance)
        process.redirect("status=NATIVE_CONNECT_PENDING&nativeLink=angel%3A%2F%2Flogin")
        val fallback = (process.get() as AppCompatActivity).supportFragmentManager.findFragmentById(com.prirovia.gateway.R.id.txn_process_container)!!
        assertEquals("Continue login on ANGEL", fallback.requireView().requireViewById<TextView>(com.prirovia.gateway.R.id.headingText).text.toString())
    }

    private fun idleMainFor(duration: Duration) = ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
}
