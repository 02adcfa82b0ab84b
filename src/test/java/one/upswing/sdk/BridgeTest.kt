package one.upswing.sdk

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.provider.Settings
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.Button
import com.google.gson.JsonParser
import com.prirovia.android.UpswingSdk.UpswingSdkModule
import com.prirovia.android.app
import com.prirovia.android.idleMain
import com.prirovia.android.reactContext
import one.upswing.sdk.ui.UpswingActivity
import one.upswing.sdk.util.BiometricAuthUtil
import one.upswing.sdk.util.BiometricPromptCallback
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast
import servers.upswing.AnalyticsServer

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val keyguard get() = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)

    /** A partner config from the page: its light theme and feature flags. */
    private fun config(biometric: String) = """{"$PARTNER": {"isDeviceLock": true,
        "theme": {"light": {"btnBgColor": "#FF0000", "btnTextColor": "#00FF00", "background": "#0000FF", "textColor": "#111111"},
                  "dark": {"btnBgColor": "#000000", "btnTextColor": "#000000", "background": "#000000", "textColor": "#FFFFFF"}},
        "featurePref": {"biometric": "$biometric", "crashMonitoring": "DISABLED", "analytics": "OPTIONAL", "firebase": "OPTIONAL"}}}"""

    /** A secured device whose lock (it has no biometric) guards the SDK, as the partner's config asks. */
    private fun openLockedSdk(): UpswingActivity {
        openSdk().page { setSDKRemoteConfig(config("MANDATORY")) }
        keyguard.setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        return openSdk().also { assertTrue(it.supportFragmentManager.fragments.isEmpty()) }
    }

    private fun openBehindDeviceLock() = openLockedSdk().also { unlock(it, Activity.RESULT_OK) }

    private fun unlock(activity: Activity, result: Int) {
        val lock = shadowOf(activity).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, lock.intent.action)
        shadowOf(activity).receiveResult(lock.intent, result, null)
        idleMain()
    }

    @Test
    fun webStorageKeepsThePagesItemsEncryptedAndNeverThePrivateKey() {
        val activity = openSdk()
        activity.page { setItem("theme", "dark"); setItem("pvtKey", "from-page") }
        assertEquals("dark", activity.page { getItem("theme") })
        assertNull(activity.page { getItem("pvtKey") })
        assertEquals("", activity.host.sharedPreferenceStore.getString("pvtKey", ""))
        assertFalse(app.getSharedPreferences("upswing_pref_storage", 0).all.values.contains("dark"))
        activity.page { removeItem("theme") }
        assertEquals("", activity.page { getItem("theme") })
        activity.page { setItem("step", "2"); clear() }
        idleMain()
        assertEquals("", activity.page { getItem("step") })
        assertEquals(PARTNER, activity.page { getPartnerUid() })
        assertTrue(activity.page { isPersistentStorageLoaded() })
    }

    @Test
    fun anotherPageIsRefusedTheBridge() {
        val activity = openSdk()
        activity.host.webView!!.loadUrl("https://other.example/")
        assertThrows(SecurityException::class.java) { activity.page { setItem("step", "2") } }
        assertThrows(SecurityException::class.java) { activity.page { launchExternalUri("https://bank.example/terms") } }
        activity.host.webView!!.loadUrl("https://webapp.example/cards")
        assertEquals("", activity.page { getItem("step") })
    }

    @Test
    fun initiatedCustomerSignsWithTheKeyOfItsSession() {
        val analytics = AnalyticsServer().start()
        try {
            val activity = openSdk()
            activity.page { initiateCustomer() }
            assertEquals(listOf("RCTDeviceEventEmitter", "emit", UpswingSdkModule.EVENT_INITIATE_CUSTOMER, null), reactContext.jsCalls.last())
            upswingModule.customerInitiated("ICI-7", "GST-1")
            val published = JsonParser.parseString(activity.lastEvent(EventType.PUBLIC_KEY_CREATED)).asJsonObject
            assertEquals("ICI-7", published["internalCustomerId"].asString)
            activity.page { validateGuestSessionToken("GST-other") }
            assertFalse(activity.page { isCustomerInitialized() })
            activity.page { validateGuestSessionToken("GST-1") }
            assertTrue(activity.page { isCustomerInitialized() })

            val signature = activity.page { generateSignature("amount=10") }
            val verifier = Ed25519Signer()
            verifier.init(false, Ed25519PublicKeyParameters(AppUtils.decodeBase64(published["publicKeyEncoded"].asString), 0))
            verifier.update("amount=10".toByteArray(), 0, 9)
            assertTrue(verifier.verifySignature(AppUtils.decodeBase64(signature)))

            activity.page { onGuestSessionPollingOver() }
            assertFalse(activity.page { isCustomerInitialized() })
            repeat(100) { if (analytics.events().size < 2) Thread.sleep(50) }
            assertEquals(listOf("INITIATED/BEFORE", "SUCCESS/AFTER"), analytics.events().map { "${it["status"].asString}/${it["stage"].asString}" })
            assertEquals("ICI-7", analytics.events()[1]["internalCustomerId"].asString)
        } finally {
            analytics.stop()
        }
    }

    @Test
    fun failedInitiationReachesThePage() {
        val activity = openSdk()
        activity.page { initiateCustomer() }
        upswingModule.customerInitiationFailed()
        assertEquals("{}", activity.lastEvent(EventType.PCI_FETCH_FAILED))
        assertFalse(activity.page { isCustomerInitialized() })
    }

    @Test
    fun logoutClearsAllButThePartnerCode() {
        val activity = openSdk()
        activity.page { setItem("session", "s-0") }
        upswingModule.logout()
        assertEquals("" to PARTNER, activity.page { getItem("session") to getPartnerUid() })
        activity.page { setItem("session", "s-1") }
        CookieManager.getInstance().setCookie("https://webapp.example", "sid=1")
        activity.page { logout() }
        idleMain()
        assertEquals("", activity.page { getItem("session") })
        assertEquals(PARTNER, activity.page { getPartnerUid() })
        assertNull(CookieManager.getInstance().getCookie("https://webapp.example"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitEndsTheSdk() {
        val activity = openSdk()
        activity.page { existSdk() }
        idleMain()
        assertTrue(activity.isFinishing)
        assertNull(activity.host.webView)
    }

    @Test
    fun deviceFacts() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // Android keeps this setting in Global and reads it there through Secure too; Robolectric does not.
        Settings.Secure.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        val wallet = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.partner.wallet"; name = "Wallet" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upswing://analytics.app.packages")), wallet)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.partner.wallet" })
        val activity = openSdk()
        activity.page {
            assertEquals("a1b2c3", getDeviceId())
            assertTrue(JsonParser.parseString(getDeviceSpecs()).asJsonObject.has("model"))
            assertFalse(isDeviceRooted())
            assertTrue(isDeveloperModeEnabled())
            assertEquals(activity.host.webView!!.settings.userAgentString, getWebViewVersion())
            assertEquals("1.0.14", version())
            assertEquals("FULL", getSDKFlavor())
            assertTrue(isAppInstalled("com.partner.wallet"))
            assertFalse(isAppInstalled("com.absent"))
            assertTrue(getAppListUsingUpswingSdk().contains("\"applicationId\":\"com.partner.wallet\""))
        }
    }

    @Test
    fun deviceLockResultReachesThePage() {
        val activity = openBehindDeviceLock()
        assertTrue(activity.page { isDeviceLockOrBiometricAvailable() })
        activity.page { authenticateUserViaDeviceLockOrBiometric() }
        idleMain()
        unlock(activity, Activity.RESULT_OK)
        assertEquals("\"SUCCESS\"", activity.lastEvent(EventType.DEVICE_AUTHENTICATION_RESULT))
        activity.page { authenticateUserViaDeviceLockOrBiometric() }
        idleMain()
        unlock(activity, Activity.RESULT_CANCELED)
        assertEquals("\"FAILED\"", activity.lastEvent(EventType.DEVICE_AUTHENTICATION_RESULT))
        // The biometric prompt's refusal of a finger, as Android reports it to the prompt's callback.
        BiometricPromptCallback(activity.bridge.biometricAuth.authUtil as BiometricAuthUtil).onAuthenticationFailed()
        assertEquals("\"ERROR\"", activity.lastEvent(EventType.DEVICE_AUTHENTICATION_RESULT))
    }

    @Test
    fun partnerConfigColoursTheNextLaunchAndItsFlagDecidesTheLock() {
        val activity = openBehindDeviceLock()
        assertEquals(0xFFFF0000.toInt(), (activity.view(ViewIds.retry_button) as Button).backgroundTintList!!.defaultColor)
        assertEquals(0xFF0000FF.toInt(), shadowOf(activity.host.webView).backgroundColor)
        activity.page { setSDKRemoteConfig(config("DISABLED")) }
        assertEquals(1, openSdk().supportFragmentManager.fragments.size)
    }

    @Test
    fun cancelledDeviceLockKeepsTheSdkClosed() {
        val activity = openLockedSdk()
        unlock(activity, Activity.RESULT_CANCELED)
        assertTrue(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun uiUtilities() {
        val activity = openSdk()
        activity.page { createToast("Copied") }
        idleMain()
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        activity.page { disableScreenCapture() }
        idleMain()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        activity.page { enableScreenCapture() }
        idleMain()
        assertFalse(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        activity.page { copySensitiveDataToClipboard("4111 1111") }
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("4111 1111", clip.getItemAt(0).text)
        assertTrue(clip.description.extras.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
        activity.page { webAppLoaded() }
        assertEquals("{\"activeThemeMode\":\"LIGHT\"}", activity.lastEvent(EventType.ACTIVE_UI_MODE))
    }

    @Test
    fun pciSubmissionsAndCardCopies() {
        val activity = openSdk()
        assertTrue(activity.page { isPciSubmitHandlerEnabled() })
        activity.page { pciSubmitHandler("4242") }
        assertEquals(listOf("RCTDeviceEventEmitter", "emit", UpswingSdkModule.EVENT_PCI_SUBMITTED, "4242"), reactContext.jsCalls.last())
        activity.page { onCopiedCardDetail("SUCCESS") }
        idleMain()
        assertEquals(InitiationResult.Empty, activity.bridge.cardDetailTracker.cardDetailsFlow.replayCache.single())
        activity.page { onCopiedCardDetail("CLIPBOARD_DENIED") }
        idleMain()
        assertEquals(InitiationResult.Failure("CLIPBOARD_DENIED"), activity.bridge.cardDetailTracker.cardDetailsFlow.replayCache.single())
    }

    @Test
    fun fileInputOpensThePhotoPickerAndHandsThePicksToThePage() {
        val activity = openSdk()
        val picked = mutableListOf<Array<Uri>?>()
        val webView = activity.host.webView!!
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { picked += it }, null)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = Uri.parse("content://media/picker/0/1")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(listOf(photo), picked.single()!!.toList())
    }
}
