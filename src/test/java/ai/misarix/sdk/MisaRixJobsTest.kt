package ai.misarix.sdk

import ai.misarix.sdk.core.R
import ai.misarix.sdk.environment.Environment
import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.interfaces.SdkStatus
import ai.misarix.sdk.model.SdkConstants
import ai.misarix.sdk.plug.view.PlugWidget
import ai.misarix.sdk.security.AndroidKeyStoreCipher
import android.content.Context
import android.view.View
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonParser
import com.prirovia.android.RecordingPromise
import com.prirovia.android.app
import com.prirovia.android.idleMain
import com.prirovia.android.launchMain
import com.prirovia.android.misarix.MisaRixModule
import com.prirovia.android.pageRequest
import com.prirovia.android.reactContext
import com.prirovia.android.waitFor
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.external.displaycrawler.ViewTreeCrawler
import com.tordaza.utilities.ConsentStorage
import java.security.KeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One test for each of MisaRix's jobs, as JavaScript starts them through the app's MisaRixModule. */
@RunWith(RobolectricTestRunner::class)
class MisaRixJobsTest : MisaRixTest() {
    private val home = """MisaRixPlug.onmessage('{"type":"openWidget"}')"""

    @Test
    fun initializeConfiguresTheSdkAndStartsTordaZasRecordingWithTheAppId() {
        initialize()
        assertEquals(SdkStatus.CONFIGURED, MisaRixSdk.state)
        assertEquals(APP_ID, recordings.configRequests.single()["versionKey"].asString)
        assertEquals(APP_ID, ConsentStorage.getVersionKey(app))
    }

    @Test
    fun setAuthKeyChoosesTheEnvironment() {
        initialize()
        misaRix.setAuthKey("qa")
        assertSame(Environment.QaEnvironment, SdkContext.environment)
        misaRix.setAuthKey("development")
        assertSame(Environment.DevelopmentEnvironment, SdkContext.environment)
        misaRix.setAuthKey("live")
        assertSame(Environment.ProductionEnvironment, SdkContext.environment)
    }

    @Test
    fun setUserIdIdentifiesAnAnonymousUserAndKeepsTheTokenAndItsExpiry() {
        initialize()
        val token = identify("u-1")
        assertEquals(listOf("internal/rev-users.identify 200"), server.calls)
        assertEquals("u-1", server.users["$APP_ID/u-1"]!!["external_uid"].asString)
        assertEquals("u-1", prefs.getString("REV_USER_ID", null))
        assertTrue(prefs.getLong("EXPIRE_DATE", 0) - System.currentTimeMillis() in 3_590_000..3_600_000)
        assertEquals(SdkConstants.UnverifiedUser("u-1"), SdkContext.configuration.userContext)
        assertTrue(token.isNotEmpty())
        assertEquals("u-1", app.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getString("userDeviceIdOnMainProcess", null))
    }

    @Test
    fun setIdentityIdentifiesWithTraitsThenUpdatesTordaZasRevUser() {
        initialize()
        misaRix.setIdentity(identity("u-2", "userInfo" to mapOf("displayName" to "Asha", "customFields" to mapOf("plan" to "gold"))))
        waitFor("initialized") { MisaRixSdk.isInitialized() }
        val user = server.users["$APP_ID/u-2"]!!
        assertEquals("Asha", user["user_traits"].asJsonObject["display_name"].asString)
        assertEquals("gold", user["user_traits"].asJsonObject["custom_fields"].asJsonObject["plan"].asString)
        assertEquals("org-1", user["organization_id"].asString)
        assertEquals(listOf("internal/rev-users.identify 200", "internal/rev-users.self.get 200"), server.calls)
        assertEquals(user["id"].asString, manager.reviewUserData.revUserId)
        assertEquals("don:identity:revo/$APP_ID", manager.reviewUserData.revOrgId)
    }

    @Test
    fun loginKeepsTheSessionTokenEncryptedWithTheKeyStoresKeyWithoutTheNetwork() {
        initialize()
        misaRix.login("u-3", "session-3")
        assertTrue(MisaRixSdk.isInitialized())
        assertEquals(SdkConstants.VerifiedUser("session-3"), SdkContext.configuration.userContext)
        val kept = prefs.getString("SESSION_TOKEN", null)!!
        assertFalse(kept.contains("session-3"))
        assertTrue(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("SESSION_TOKEN_KEY"))
        assertEquals("session-3", AndroidKeyStoreCipher.getInstance().decrypt(kept, "SESSION_TOKEN_KEY"))
        assertEquals("u-3", prefs.getString("REV_USER_ID", null))
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun updateIdentityUpdatesTheUsersTraitsButNotForAVerifiedUser() {
        initialize()
        misaRix.setIdentity(identity("u-4"))
        waitFor("initialized") { MisaRixSdk.isInitialized() }
        misaRix.updateIdentity(identity("u-4", "userInfo" to mapOf("displayName" to "Ravi", "email" to "ravi@example.com"),
            "accountInfo" to mapOf("displayName" to "Acme")))
        waitFor("the update") { server.users["$APP_ID/u-4"]!!["display_name"]?.asString == "Ravi" }
        val user = server.users["$APP_ID/u-4"]!!
        assertEquals("ravi@example.com", user["email"].asString)
        assertEquals("Acme", user["company_name"].asString)
        assertEquals("org-1", user["tenant_identifier"].asString)

        FreshProcess.start()
        initialize()
        misaRix.login("u-4", server.sessionToken(APP_ID, "u-4"))
        misaRix.updateIdentity(identity("u-4", "userInfo" to mapOf("displayName" to "Someone else")))
        misaRix.trackEvent("allowed", JavaOnlyMap())
        waitFor("the event") { server.events.isNotEmpty() }
        assertEquals("internal/track-events.publish 200", server.calls[3])
        assertEquals("Ravi", server.users["$APP_ID/u-4"]!!["display_name"].asString)
    }

    @Test
    fun setDeviceIdUnregistersTheDeviceAndClearsTheSessionKeysAndRecording() {
        initialize()
        misaRix.login("u-5", server.sessionToken(APP_ID, "u-5"))
        misaRix.registerDeviceToken("fcm-5", "device-5")
        waitFor("the device") { server.devices.containsKey("device-5") }
        misaRix.addSessionProperties(JavaOnlyMap().apply { put("plan", "gold") })
        assertTrue(manager.session != null && ConsentStorage.getUserProperties(app).isNotEmpty())

        misaRix.setDeviceId("device-5")
        waitFor("the device gone") { server.devices.isEmpty() }
        assertEquals(SdkStatus.CONFIGURED, MisaRixSdk.state)
        for (key in listOf("SESSION_TOKEN", "REV_USER_ID", "EXPIRE_DATE")) assertFalse(key, prefs.contains(key))
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("SESSION_TOKEN_KEY"))
        assertTrue(ConsentStorage.getUserProperties(app).isEmpty())
        assertNull(manager.session)
    }

    @Test
    fun showOpensTheWidgetOnceInitializedOnTheEnvironmentsPageAndAnswersItsMessages() {
        initialize()
        misaRix.show()
        assertNull(shadowOf(app).nextStartedActivity)

        misaRix.login("u-6", "session-6")
        misaRix.show()
        val activity = plugActivity()
        val widget = activity.widget
        assertEquals(Environment.ProductionEnvironment.getUrl(), shadowOf(widget).lastLoadedUrl)
        widget.post("ready")
        val literal = widget.script.removePrefix("MisaRixPlug.onmessage('").removeSuffix("')").replace(Regex("""\\(.)"""), "\$1")
        val message = JsonParser.parseString(literal).asJsonObject
        assertEquals("initialize_plug_sdk", message["type"].asString)
        val data = JsonParser.parseString(message["data"].asString).asJsonObject
        assertEquals(listOf(APP_ID, "prod", "session-6"), listOf("support_id", "_env", "session_token").map { data[it].asString })
        widget.post("""{"type":"ON_PLUG_WIDGET_READY"}""")
        assertEquals(home, widget.script)
        widget.post("""{"type":"ON_PLUG_WIDGET_CLOSE_BUTTON_CLICKED"}""")
        assertEquals("window.plugSDK.shutdownSDK()", widget.script)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resetQueuesTheHomeViewUntilTheWidgetIsAliveAndLinksGoToTheHandlerThenClose() {
        initialize()
        misaRix.login("u-7", "session-7")
        misaRix.setMessageHandler()
        misaRix.setDebugEnabled(true)
        misaRix.reset()
        val activity = plugActivity()
        val widget = activity.widget
        widget.post("""{"type":"ON_PLUG_WIDGET_READY"}""")
        assertEquals(home, widget.script)
        widget.post("""{"type":"OTHER"}""")
        widget.evaluateJavascript("", null)
        misaRix.reset()
        assertEquals(home, widget.script)
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(widget).webViewClient.shouldOverrideUrlLoading(widget, pageRequest("https://help.example.com/a"))
        assertEquals(listOf("RCTDeviceEventEmitter", "emit", MisaRixModule.MESSAGE_EVENT, "https://help.example.com/a"), reactContext.jsCalls.last())
        assertEquals("window.plugSDK.shutdownSDK()", widget.script)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun trackEventIsPublishedToTheServerAndLoggedToTordaZa() {
        initialize()
        identify()
        misaRix.trackEvent("checkout", JavaOnlyMap().apply { put("amount", "120") })
        waitFor("the event") { server.events.isNotEmpty() }
        val event = server.events.single()
        assertEquals("checkout", event["name"].asString)
        assertEquals("120", event["payload"].asJsonObject["amount"].asString)
        assertEquals(server.users["$APP_ID/u-1"]!!["id"], event["rev_user"])
        assertTrue(OnDemandSessionStore(app).getEventsForSession(manager.session.sessionId).any { it.eventName == "checkout" })
    }

    @Test
    fun registerDeviceTokenRegistersThePushDeviceAndUnregisterDeviceUnregistersIt() {
        initialize()
        identify()
        misaRix.registerDeviceToken("fcm-8", "device-8")
        waitFor("the device") { server.devices.containsKey("device-8") }
        val device = server.devices["device-8"]!!
        assertEquals("fcm-8", device["push_token"].asString)
        assertEquals(app.packageName, device["app_id"].asString)
        misaRix.unregisterDevice("device-8")
        waitFor("the device gone") { server.devices.isEmpty() }
    }

    @Test
    fun setUserInfoReidentifiesTheStoredUserAfterANewStartThenOpensTheConversation() {
        initialize()
        val before = identify("u-9")
        FreshProcess.start()
        initialize()
        misaRix.setUserInfo(push("conversation", "conv-9"))
        val widget = plugActivity().widget
        assertTrue(MisaRixSdk.isInitialized())
        assertTrue(SdkContext.configuration.accessToken != before)
        assertEquals(listOf("internal/rev-users.identify 200", "internal/rev-users.self.get 200"), server.calls.drop(1))
        widget.post("""{"type":"ON_PLUG_WIDGET_READY"}""")
        assertEquals("""MisaRixPlug.onmessage('{"type":"openWidget","activePage":"conversations_view","activePageOptions":"id=conv-9"}')""", widget.script)
    }

    @Test
    fun anExpiredTokenIsRefreshedFromTheUserBeforeTheCallIsSentAgain() {
        initialize()
        server.tokenSeconds = 1
        val expired = identify()
        Thread.sleep(1100)
        server.tokenSeconds = 3600
        misaRix.trackEvent("first", JavaOnlyMap())
        waitFor("a new token") { SdkContext.configuration.accessToken != expired }
        assertEquals(listOf("internal/track-events.publish 401", "internal/rev-users.identify 200"), server.calls.drop(1))
        misaRix.trackEvent("again", JavaOnlyMap())
        waitFor("the event") { server.events.isNotEmpty() }
        assertEquals("again", server.events.single()["name"].asString)
    }

    @Test
    fun theSessionRecordingCallsReachTordaZa() {
        recordings.app(APP_ID).add("thirdPartyClientDTO", com.google.gson.JsonParser.parseString("{\"mixpanel\":true}"))
        initialize()
        val activity = launchMain()
        val view = View(activity).apply { id = 42 }
        activity.setContentView(view)
        misaRix.stopRecording()
        assertNull(manager.session)
        misaRix.initializeRecording()
        waitFor("a new session") { manager.session != null }
        misaRix.pauseRecording()
        assertTrue(manager.paused)
        misaRix.resumeRecording()
        assertFalse(manager.paused)
        misaRix.setInScreenTransitioning(true)
        assertTrue(manager.transitioning)
        misaRix.startScreen("Cart")
        assertEquals("Cart", manager.currentScreen)
        misaRix.startTimer("load", JavaOnlyMap())
        assertTrue(manager.timers.containsKey("load"))
        misaRix.endTimer("load", JavaOnlyMap())
        assertFalse(manager.timers.containsKey("load"))
        misaRix.addSessionProperties(JavaOnlyMap().apply { put("tier", "gold") })
        assertEquals("gold", ConsentStorage.getUserProperties(app)["tier"])
        misaRix.clearSessionProperties()
        assertTrue(ConsentStorage.getUserProperties(app).isEmpty())
        misaRix.markSensitiveViews(JavaOnlyArray().apply { add(42.0) })
        assertTrue(ViewTreeCrawler.sensitiveViews.containsKey(view))
        misaRix.unmarkSensitiveViews(JavaOnlyArray().apply { add(42.0) })
        assertFalse(ViewTreeCrawler.sensitiveViews.containsKey(view))
        val url = RecordingPromise().also { misaRix.getSessionUrl("mixpanel", it) }.settled.single()
        assertTrue((url.second as String).endsWith("/${manager.session.appSessionId}?platform=mixpanel"))
        misaRix.processOnDemandSessions()
        assertTrue(app.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getBoolean("onDemandTriggered", false))
        misaRix.optOutConsent()
        assertFalse(ConsentStorage.isConsentGiven(app))
        assertNull(manager.session)
        misaRix.optInConsent()
        assertTrue(ConsentStorage.isConsentGiven(app) && manager.session != null)
    }

    @Test
    fun inDialogModeShowOpensTheBottomSheetOverTheAppsActivity() {
        initialize(prefersDialogMode = true)
        misaRix.login("u-10", "session-10")
        val main = launchMain()
        misaRix.show()
        idleMain()
        val sheet = main.supportFragmentManager.findFragmentByTag("SupportBottomSheet") as BottomSheetDialogFragment
        val widget = sheet.requireDialog().findViewById<PlugWidget>(R.id.plug_widget)!!
        widget.post("ready")
        assertTrue(widget.script.contains("session-10"))
        widget.post("""{"type":"ON_PLUG_WIDGET_CLOSE_BUTTON_CLICKED"}""")
        idleMain()
        assertNull(main.supportFragmentManager.findFragmentByTag("SupportBottomSheet"))
    }
}

/** An Identity as JavaScript hands it over, with organization org-1. */
fun identity(userId: String, vararg infos: Pair<String, Map<String, Any>>) = JavaOnlyMap().apply {
    put("userId", userId)
    put("organizationId", "org-1")
    infos.forEach { (key, info) -> put(key, info) }
}

/** The message of a MisaRix push, as the app hands it to setUserInfo. */
fun push(type: String, id: String, target: String? = null) = """{"notification_id":"n-1","actor":{"id":"a-1","display_name":"Support",
    |"type":"dev_user","id_v1":null},"state":"unread","type":"comment","title":"Support","body":"Hello","url":"https://app.misarix.ai/x",
    |"item":{"id":"$id","type":"$type"${target?.let { ",\"target\":\"$it\"" } ?: ""}}}""".trimMargin()
