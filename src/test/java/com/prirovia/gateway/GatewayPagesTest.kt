package com.prirovia.gateway

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import com.example.ComponentOwner
import com.example.SmsListenerException
import com.example.appendParam
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.prirovia.android.RecordingPromise
import com.prirovia.android.idleMain
import com.prirovia.android.launchMain
import com.prirovia.gateway.R
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity
import com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity
import com.prirovia.gateway.services.incomingMessages.IncomingMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class GatewayPagesTest {
    private val server = startGateway()
    private lateinit var main: Activity

    @After
    fun stop() {
        server.shutdown()
    }

    /** Logs out through the module; the logout page comes back with [query]. */
    private fun logout(query: String): Pair<String, Any?> {
        val promise = RecordingPromise().also { gateway.logoutUser(it) }
        val page = startNextController(startNext(main))
        assertTrue(shadowOf(page.get()).nextStartedActivity.dataString!!.contains("logout/?gateway=prirovia-test"))
        page.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("priroviagateway://transaction?$query")))
        idleMain()
        return promise.settledAs()
    }

    @Test
    fun logoutReportsHowTheLogoutPageEnded() {
        main = launchMain()
        server.session()
        assertEquals("resolve" to true, logout("status=COMPLETED"))
        assertEquals("4001" to "logout failed", logout("status=ERRORED&error=logout%20failed&code=4001"))
        assertEquals(ErrorMap.CLOSED_CHROME_TAB_USED.code.toString(), logout("status=").first)
    }

    /** The broadcast that Play services (which holds the sending permission) sends when an SMS for the consent arrives, or the wait times out. */
    private fun smsBroadcast(status: Int) = shadowOf(main.application).grantPermissions(SmsRetriever.SEND_PERMISSION).let { _ -> Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
        .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
        .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")) }

    private fun dispatch(activity: Activity, message: String) =
        (webViewOf(activity, R.id.mf_holdings_webview).getJavascriptInterface("AndroidBridge") as MFHoldingsActivity.JsBridge).dispatch(message)

    @Test
    fun mfHoldingsImportReadsTheOtpAndEndsWithTheHoldings() {
        main = launchMain()
        server.session()
        server.transactions["mf"] = GatewayServer.Transaction("MF_HOLDINGS_IMPORT")
        val (promise, holdings) = openTransaction(main, "mf", mf = true)
        assertTrue(webViewOf(holdings, R.id.mf_holdings_webview).lastLoadedUrl.endsWith("mutualfunds/import/?transactionId=mf&gateway=prirovia-test&clientType=android"))
        awaitUntil { server.transactions["mf"]!!.fields["deviceType"] == "android" }

        fun otp(answer: (Intent) -> Unit): JSONObject {
            dispatch(holdings, """{"type":"REQUEST_OTP","callback":"onOtp"}""")
            idleMain()
            holdings.sendBroadcast(smsBroadcast(CommonStatusCodes.SUCCESS))
            idleMain()
            answer(shadowOf(holdings).nextStartedActivityForResult.intent)
            awaitUntil { webViewOf(holdings, R.id.mf_holdings_webview).lastEvaluatedJavascript?.startsWith("onOtp") == true }
            val script = webViewOf(holdings, R.id.mf_holdings_webview).lastEvaluatedJavascript
            webViewOf(holdings, R.id.mf_holdings_webview).pushEntryToHistory("done")
            return JSONObject(JSONObject("{\"a\":${script.removePrefix("onOtp(").removeSuffix(")")}}").getString("a"))
        }
        assertEquals("482913", otp { shadowOf(holdings).receiveResult(it, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your OTP is 482913")) }.getString("otp"))
        assertEquals("UserDeniedException", otp { shadowOf(holdings).receiveResult(it, Activity.RESULT_CANCELED, null) }.getString("error"))

        server.transactions["mf"]!!.status = "COMPLETED"
        server.transactions["mf"]!!.fields["success"] = mapOf("holdings" to listOf("F1"))
        dispatch(holdings, """{"type":"CLOSE"}""")
        val (how, result) = promise.settledAs()
        assertTrue("$how $result", how == "resolve" && result.toString().contains("HOLDING_IMPORT") && result.toString().contains("F1"))
        awaitUntil { holdings.isFinishing }

        server.transactions["mf-2"] = GatewayServer.Transaction("MF_HOLDINGS_IMPORT")
        val (closed, second) = openTransaction(main, "mf-2", mf = true)
        assertEquals(emptyList<Any>(), closed.settled)
        second.onBackPressed()
        second.onBackPressed()
        assertEquals(ErrorMap.CLOSED_CHROME_TAB_INITIALIZED.code.toString(), closed.settledAs().first)

        server.transactions["mf-3"] = GatewayServer.Transaction("MF_HOLDINGS_IMPORT")
        val (closedByPage, third) = openTransaction(main, "mf-3", mf = true)
        dispatch(third, """{"type":"CLOSE"}""")
        assertEquals(ErrorMap.CLOSED_CHROME_TAB_INITIALIZED.code.toString(), closedByPage.settledAs().first)
    }

    @Test
    fun smsWaitTimesOut() {
        main = launchMain()
        server.session()
        server.transactions["mf"] = GatewayServer.Transaction("MF_HOLDINGS_IMPORT")
        val holdings = openTransaction(main, "mf", mf = true).second
        dispatch(holdings, """{"type":"REQUEST_OTP","callback":"onOtp"}""")
        idleMain()
        holdings.sendBroadcast(smsBroadcast(CommonStatusCodes.TIMEOUT))
        awaitUntil { webViewOf(holdings, R.id.mf_holdings_webview).lastEvaluatedJavascript?.contains("SmsTimeoutException") == true }

        // A reader made once the screen runs cannot have the consent's result: it says so when the SMS comes.
        var failure: Exception? = null
        IncomingMessage(holdings as ComponentOwner, null).requestOtpWithCallback(null) { _, e -> failure = e }
        idleMain()
        holdings.sendBroadcast(smsBroadcast(CommonStatusCodes.SUCCESS))
        awaitUntil { failure != null }
        assertTrue(failure.toString(), failure is SmsListenerException)
    }

    @Test
    fun smallPlugShowsThePartnersPageAndEndsWithTheSession() {
        main = launchMain()
        server.session()
        val promise = RecordingPromise().also { gateway.launchSmallPlug("#112233", 0.5, "#FFFFFF", 1.0, it) }
        val plug = startNext(main)
        val header = plug.requireViewById<View>(R.id.header_background)
        assertEquals(Color.parseColor("#112233"), (header.background as ColorDrawable).color)
        assertEquals(0.5f, header.alpha)
        val page = webViewOf(plug, R.id.smallplug_webview)
        assertTrue(page.lastLoadedUrl.contains("smallplug/?gateway=prirovia-test"))
        val bridge = page.getJavascriptInterface("AndroidBridge")
        val info = JSONObject(bridge.javaClass.getMethod("getInitInfo").invoke(bridge) as String)
        assertEquals("prirovia-test" to "CONNECTED", info.getString("gatewayName") to info.getString("userStatus"))
        // A link to another site loads in the same view: that page gets nothing from the bridge.
        page.webViewClient.onPageStarted(plug.requireViewById(R.id.smallplug_webview), "https://elsewhere.example/", null)
        assertEquals("{}", bridge.javaClass.getMethod("getInitInfo").invoke(bridge))
        page.webViewClient.onPageStarted(plug.requireViewById(R.id.smallplug_webview), page.lastLoadedUrl, null)
        bridge.javaClass.getMethod("smallplugHandleIntent", String::class.java).invoke(bridge, "SIGNUP")
        assertEquals("LeadGenActivity", nextScreen(plug))

        server.transactions["sp-1"] = GatewayServer.Transaction("TRANSACTION", expired = true).apply { fields["orderConfig"] = mapOf("type" to "SECURITIES") }
        bridge.javaClass.getMethod("smallplugHandleIntent", String::class.java, String::class.java).invoke(bridge, "TRANSACTION", "sp-1")
        awaitUntil { shadowOf(plug).peekNextStartedActivity() != null }
        startNext(plug)
        awaitUntil { shadowOf(plug).peekNextStartedActivity() != null }
        startNext(plug)
        awaitUntil { page.lastEvaluatedJavascript?.startsWith("fromNative('TRANSACTION'") == true }
        assertTrue(page.lastEvaluatedJavascript.contains("\"status\":\"FAILED\""))

        bridge.javaClass.getMethod("closeSmallplug").invoke(bridge)
        val (how, result) = promise.settledAs()
        assertTrue("$how $result", how == "resolve" && result.toString().contains("\"authResult\":true,\"priroviaAuthToken\":\"auth-1\""))
    }

    @Test
    fun leadGenShowsItsPageUntilThePageClosesIt() {
        main = launchMain()
        server.session()
        gateway.showLeadGen(RecordingPromise())
        val leadGen = startNext(main) as LeadGenActivity
        val page = webViewOf(leadGen, R.id.scgateway_wv_leadGenActivity_webView)
        assertTrue(page.lastLoadedUrl.contains("leadgen/?gateway=prirovia-test"))
        (page.getJavascriptInterface("AndroidBridge") as LeadGenActivity.JsBridge).closeLeadGen()
        idleMain()
        assertTrue(leadGen.isFinishing)

        LeadGenActivity.start(main, hashMapOf("source" to "partner app"))
        assertTrue(webViewOf(startNext(main), R.id.scgateway_wv_leadGenActivity_webView).lastLoadedUrl.endsWith("leadgen/?gateway=prirovia-test&source=partner%20app"))
        assertEquals("https://gateway.example/import?clientType=android", "https://gateway.example/import".appendParam("clientType", "android"))
    }
}
