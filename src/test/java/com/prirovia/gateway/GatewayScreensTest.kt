package com.prirovia.gateway

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.prirovia.android.RecordingPromise
import com.prirovia.android.launchMain
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import org.junit.After
import org.junit.Assert.assertEquals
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

    private fun nextScreen(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className?.substringAfterLast('.')

    @Test
    fun connectScreenEndsExpiredAndMarketClosedTransactionsAndOpensTheBrokerChooser() {
        main = launchMain()
        server.uiConfig = mapOf("preBrokerChooser" to mapOf("show" to true, "title" to "Connecting to <DISTRIBUTOR>"))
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
        idleMainFor(Duration.ofSeconds(3))
        assertEquals("BrokerChooserActivity", nextScreen(connect))
        assertEquals(emptyList<Any>(), promise.settled)
    }

    private fun idleMainFor(duration: Duration) = ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
}
