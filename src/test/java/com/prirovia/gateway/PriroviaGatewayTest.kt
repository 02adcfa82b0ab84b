package com.prirovia.gateway

import com.example.GatewayGraph
import com.google.gson.Gson
import com.prirovia.android.RecordingPromise
import com.prirovia.android.launchMain
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class PriroviaGatewayTest {
    private val server = startGateway()

    @After
    fun stop() {
        server.shutdown()
    }

    private fun call(block: (RecordingPromise) -> Unit) = RecordingPromise().also(block).settledAs()

    @Suppress("UNCHECKED_CAST")
    private fun data(answer: Pair<String, Any?>) = (Gson().fromJson(answer.second as String, Map::class.java) as Map<String, Any?>)["data"]

    @Test
    fun initKeepsTheSessionAndRefusesAnUnknownUser() {
        server.allowedBrokers = mapOf("CONNECT" to listOf("kite", "groww"))
        server.users["auth-1"] = GatewayServer.User("kite-leprechaun")
        gateway.setConfigEnvironment("production", "prirovia-test", false, RecordingPromise())
        val (how, answer) = call { gateway.init("auth-1", it) }
        assertEquals("resolve", how)
        val sdk = GatewayGraph.getInstance()
        assertTrue(answer.toString(), (answer as String).contains(sdk.localStore.gatewayToken) && answer.contains(sdk.localStore.csrf))
        assertTrue(sdk.helper.isUserConnected() && sdk.helper.isLeprechaunConnected && sdk.localStore.isSessionActive)
        assertEquals("kite", sdk.helper.targetBroker)
        assertEquals("Prirovia", sdk.helper.priroviaName)
        assertEquals(listOf("kite", "groww"), sdk.localStore.allowedBrokers()["CONNECT"])

        assertEquals(ErrorMap.API_ERROR.code.toString() to ErrorMap.API_ERROR.error, call { gateway.init("unknown", it) })
    }

    @Test
    fun dataCallsAnswerFromTheSessionsUser() {
        assertEquals(ErrorMap.SDK_INIT_ERROR.code.toString(), call { gateway.getSmallcases(null, null, it) }.first)
        val user = server.session()
        user.smallcases += listOf(mapOf("scid" to "SC1", "returns" to 3.0), mapOf("scid" to "SC2", "returns" to 9.0))
        user.news += (1..3).map { mapOf("scid" to "SC1", "iscid" to "I1", "title" to "n$it") }
        user.profiles["SC1"] = mapOf("name" to "Value")
        user.charts["SC1"] = listOf(50.0, 75.0)
        user.investments["I1"] = mutableMapOf("iscid" to "I1", "scid" to "SC1")
        user.investments["I2"] = mutableMapOf("iscid" to "I2", "scid" to "SC2")
        user.exited += mapOf("iscid" to "I0")

        assertEquals(listOf("SC2", "SC1"), (data(call { gateway.getSmallcases("returns", -1, it) }) as List<Map<*, *>>).map { it["scid"] })
        assertEquals(listOf("n2", "n3"), (data(call { gateway.getPriroviaNews("SC1", null, 2, 1, it) }) as List<Map<*, *>>).map { it["title"] })
        assertEquals(1, (data(call { gateway.getPriroviaNews(null, "I1", 1, 0, it) }) as List<*>).size)
        assertEquals("Value", (data(call { gateway.getPriroviaProfile("SC1", it) }) as Map<*, *>)["name"])
        assertEquals(listOf(100.0, 150.0), (data(call { gateway.getHistorical("SC1", 100, "NIFTY", "INDEX", "1y", it) }) as Map<*, *>)["points"])
        assertEquals("I0", ((data(call { gateway.getExitedSmallcases(it) }) as List<Map<*, *>>)[0])["iscid"])
        assertEquals("SC2", (data(call { gateway.getUserInvestmentDetails("I2", it) }) as Map<*, *>)["scid"])
        assertEquals(true, (data(call { gateway.markPriroviaArchived("I1", it) }) as Map<*, *>)["archived"])
        assertEquals(listOf("I2"), (data(call { gateway.getUserInvestments(it) }) as List<Map<*, *>>).map { it["iscid"] })
        assertEquals(ErrorMap.API_ERROR.code.toString(), call { gateway.getPriroviaProfile("SC9", it) }.first)
    }

    @Test
    fun triggerTransactionOpensTheLoaderWithTheServersTransaction() {
        val main = launchMain()
        val kept = loaderEntries()
        server.session()
        server.transactions["txn-1"] = GatewayServer.Transaction("TRANSACTION")
        val connect = RecordingPromise().also { gateway.triggerTransaction("txn-1", it) }
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        startNext(main)
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("txn-1", GatewayGraph.getInstance().helper.currentTransactionIdStatus?.transaction?.transactionId)
        assertEquals("com.prirovia.gateway.screens.connect.activity.ConnectActivity", shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(connect.settled.isEmpty())

        val unknown = RecordingPromise().also { gateway.triggerTransaction("txn-9", it) }
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        startNext(main)
        assertEquals(ErrorMap.INVALID_TRANSACTION_ID.code.toString(), unknown.settledAs().first)
        assertEquals(kept, loaderEntries())

        // The loader closed before the status came: its caller goes on, and nothing of it is kept.
        RecordingPromise().also { gateway.triggerTransaction("txn-1", it) }
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        startNextController(main).pause().stop().destroy()
        awaitUntil { loaderEntries() == kept }
    }

    /** What the loader screen keeps for its callers (continuations, views, work, ...). */
    @Suppress("UNCHECKED_CAST")
    private fun loaderEntries() = listOf("continuations", "bindings", "customizers", "props", "runners").sumOf {
        (Class.forName("com.prirovia.gateway.screens.common.ScLoadingActivityAsync").getDeclaredField("$it\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<Map<*, *>>).value.size
    }

    @Test
    fun initFailsOnAReplyWithoutTheSessionsStatus() {
        val faulty = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody(when {
                    request.path!!.contains("session") -> """{"success":true,"data":{"gatewayToken":"g1","csrf":"c1"}}"""
                    request.path!!.contains("config/ui") -> "{}"
                    else -> "[]"
                })
            }
        }
        useGatewayAt(faulty.url("/").toString())
        gateway.setConfigEnvironment("production", "prirovia-test", false, RecordingPromise())
        assertEquals(ErrorMap.API_ERROR.code.toString() to ErrorMap.API_ERROR.error, call { gateway.init("auth-1", it) })
        // The flag is reset on the call's own thread once the listener has been told.
        awaitUntil { !PriroviaGatewaySdk.isInitRunning }
        faulty.shutdown()
    }

    @Test
    fun connectForAConnectedUserResolvesWithTheSessionsToken() {
        val main = launchMain()
        server.session(broker = "fyers")
        server.transactions["c-1"] = GatewayServer.Transaction("CONNECT")
        val connect = RecordingPromise().also { gateway.triggerTransaction("c-1", it) }
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        startNext(main)
        val result = Gson().fromJson(connect.settledAs().second as String, Map::class.java)["errorMessage"] as String
        assertEquals(mapOf("priroviaAuthToken" to "auth-1", "broker" to "fyers", "transactionId" to "c-1"), Gson().fromJson(result, Map::class.java))
    }

    @Test
    fun mfTransactionsOpenTheHoldingsImportOrEndWhenExpired() {
        val main = launchMain()
        server.session()
        server.transactions["mf-1"] = GatewayServer.Transaction("MF_HOLDINGS_IMPORT")
        server.transactions["mf-2"] = GatewayServer.Transaction("TRANSACTION", expired = true).apply {
            fields["orderConfig"] = mapOf("assetUniverse" to "MUTUAL_FUND")
        }
        RecordingPromise().also { gateway.triggerMfTransaction("mf-1", it) }
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        startNext(main)
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity", shadowOf(main).nextStartedActivity.component?.className)

        val expired = RecordingPromise().also { gateway.triggerMfTransaction("mf-2", it) }
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        startNext(main)
        assertEquals(ErrorMap.TRANSACTION_EXPIRED_BEFORE.code.toString() to ErrorMap.TRANSACTION_EXPIRED_BEFORE.error, expired.settledAs())
    }
}
