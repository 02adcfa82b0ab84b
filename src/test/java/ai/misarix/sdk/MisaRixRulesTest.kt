package ai.misarix.sdk

import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.interfaces.SdkStatus
import ai.misarix.sdk.model.SdkConstants
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.facebook.react.bridge.JavaOnlyMap
import com.prirovia.android.app
import com.prirovia.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The rules that MisaRix's jobs rest on: its states, the user transitions, push targets, token refresh and file uploads. */
@RunWith(RobolectricTestRunner::class)
class MisaRixRulesTest : MisaRixTest() {

    @Test
    fun nothingHappensBeforeInitializeNorIsSentWithoutAUserAndTheSdkIsConfiguredOnce() {
        misaRix.setUserId("u-1")
        misaRix.setIdentity(identity("u-1"))
        misaRix.login("u-1", "session-1")
        misaRix.setUserInfo(push("conversation", "c-1"))
        misaRix.show()
        assertEquals(SdkStatus.UNINITIALIZED, MisaRixSdk.state)
        assertFalse(prefs.contains("SESSION_TOKEN"))

        initialize()
        misaRix.initialize("another-app", true)
        assertEquals(APP_ID, SdkContext.configuration.appId)
        assertFalse(SdkContext.dialogMode)
        misaRix.trackEvent("early", JavaOnlyMap())
        misaRix.registerDeviceToken("fcm-1", "device-1")
        misaRix.unregisterDevice("device-1")
        waitFor("the registration's refusal") { ShadowLog.getLogsForTag("MISARIX SDK").any { it.msg == "Missing access token in register device token!" } }
        assertTrue(server.calls.isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anIdentifiedUserStaysIdentifiedAndAVerifiedUserStaysVerified() {
        initialize()
        misaRix.setIdentity(identity("u-2"))
        waitFor("initialized") { MisaRixSdk.isInitialized() }
        misaRix.setIdentity(identity("u-2"))
        misaRix.setIdentity(identity("u-3"))
        waitFor("the other user") { server.calls.size == 4 }
        misaRix.login("u-2", "session-2")
        misaRix.registerDeviceToken("fcm-2", "device-2")
        waitFor("the device") { server.devices.containsKey("device-2") }
        assertEquals("u-3", (SdkContext.configuration.userContext as SdkConstants.IdentifiedUser).details.userId)
        assertFalse(prefs.contains("SESSION_TOKEN"))

        FreshProcess.start()
        initialize()
        val session = server.sessionToken(APP_ID, "u-4")
        misaRix.login("u-4", session)
        misaRix.setUserId("u-5")
        misaRix.setIdentity(identity("u-5"))
        misaRix.trackEvent("allowed", JavaOnlyMap())
        waitFor("the allowed call") { server.calls.size == 6 }
        assertEquals(SdkConstants.VerifiedUser(session), SdkContext.configuration.userContext)
        assertEquals("internal/track-events.publish 200", server.calls.last())
    }

    @Test
    fun aPushOpensItsTicketAtItsTargetAndAnyOtherPushOpensHome() {
        initialize()
        identify()
        misaRix.show()
        val widget = plugActivity().widget
        for ((message, script) in listOf(
            push("ticket", "t-1", "details") to """{"type":"openWidget","activePage":"tickets_view","activePageOptions":"id=t-1&target=details"}""",
            push("ticket", "t-2") to """{"type":"openWidget","activePage":"tickets_view","activePageOptions":"id=t-2&target=discussion"}""",
            push("issue", "i-1") to """{"type":"openWidget"}""",
            "not a push" to """{"type":"openWidget"}""",
        )) {
            widget.evaluateJavascript("", null)
            misaRix.setUserInfo(message)
            waitFor(message) { widget.script.isNotEmpty() }
            assertEquals("MisaRixPlug.onmessage('$script')", widget.script)
        }
    }

    @Test
    fun aTokenNearItsExpiryIsRefreshedAfterAnAcceptedCallButAVerifiedUsersRefusedTokenIsNot() {
        initialize()
        server.tokenSeconds = 300
        val old = identify()
        misaRix.trackEvent("accepted", JavaOnlyMap())
        waitFor("a new token") { SdkContext.configuration.accessToken != old }
        assertEquals("accepted", server.events.single()["name"].asString)
        assertEquals(listOf("internal/rev-users.identify 200", "internal/track-events.publish 200", "internal/rev-users.identify 200"), server.calls)

        FreshProcess.start()
        initialize()
        misaRix.login("u-6", "not-a-session")
        misaRix.trackEvent("refused", JavaOnlyMap())
        waitFor("the refusal") { server.calls.size == 4 }
        misaRix.trackEvent("refused again", JavaOnlyMap())
        waitFor("the second refusal") { server.calls.size == 5 }
        assertEquals(List(2) { "internal/track-events.publish 401" }, server.calls.drop(3))
        assertEquals("not-a-session", SdkContext.configuration.accessToken)
    }

    @Test
    fun aCallWithAnExpiredTokenFailsAndNoLogHoldsTheTokenOrTheBodies() {
        initialize()
        val token = identify()
        misaRix.show()
        plugActivity().widget.post("ready")
        server.tokenSeconds = 0
        misaRix.login("u-8", server.sessionToken(APP_ID, "u-8"))
        misaRix.registerDeviceToken("fcm-8", "device-8")
        waitFor("the failure") { ShadowLog.getLogsForTag("MISARIX SDK").any { it.msg.startsWith("Error registering device token") } }
        assertEquals("internal/push-devices.register 401", server.calls.last())
        assertTrue(ShadowLog.getLogs().none { token in it.msg || "fcm-8" in it.msg })
    }

    @Test
    fun theWidgetsFilePickerHandsTheChosenFilesBackToThePage() {
        initialize()
        misaRix.login("u-7", "session-7")
        misaRix.show()
        val activity = plugActivity()
        val chosen = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { chosen += it }
        shadowOf(activity.widget).webChromeClient.onShowFileChooser(activity.widget, callback, null)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
        assertEquals(listOf("content://files/1"), chosen.single()!!.map { it.toString() })

        shadowOf(activity.widget).webChromeClient.onShowFileChooser(activity.widget, callback, null)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen.last())
    }
}
