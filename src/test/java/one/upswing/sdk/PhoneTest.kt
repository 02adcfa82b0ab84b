package one.upswing.sdk

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.SEND_SMS
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.provider.Settings
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import androidx.browser.customtabs.CustomTabsService
import com.google.gson.JsonParser
import com.prirovia.android.app
import com.prirovia.android.idleMain
import com.prirovia.android.pageRequest
import one.upswing.sdk.ui.UpswingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class PhoneTest {
    private fun app(packageName: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = "$packageName.Main"
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
        nonLocalizedLabel = packageName
    }

    /** The person answers the permission dialog that the page asked for. */
    private fun UpswingActivity.answerPermissions(vararg results: Int) {
        idleMain()
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(SEND_SMS, READ_PHONE_STATE), request.requestedPermissions.toList())
        results.forEachIndexed { i, result -> if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(request.requestedPermissions[i]) }
        val answer = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        ReflectionHelpers.callInstanceMethod<Unit>(
            this, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.java, request.requestCode), ClassParameter.from(Intent::class.java, answer),
        )
    }

    @Test
    fun permissionAnswersReachThePage() {
        val activity = openSdk()
        assertFalse(activity.page { hasSmsPermission() || hasReadPhoneStatePermission() })
        // A first denial with no rationale to show (the dialog was dismissed) may be asked again.
        activity.page { getSmsAndReadPhoneStatePermissions() }
        activity.answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        assertEquals("\"DENIED\"", activity.lastEvent(EventType.PERMISSION_REQUEST_RESULT))

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(SEND_SMS, true)
        activity.page { getSmsAndReadPhoneStatePermissions() }
        activity.answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        assertEquals("\"DENIED\"", activity.lastEvent(EventType.PERMISSION_REQUEST_RESULT))

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(SEND_SMS, false)
        activity.page { getSmsAndReadPhoneStatePermissions() }
        activity.answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        assertEquals("\"NEVER_ASK\"", activity.lastEvent(EventType.PERMISSION_REQUEST_RESULT))

        activity.page { getSmsAndReadPhoneStatePermissions() }
        activity.answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        assertEquals("\"GRANTED\"", activity.lastEvent(EventType.PERMISSION_REQUEST_RESULT))
        assertTrue(activity.page { hasSmsPermission() && hasReadPhoneStatePermission() })

        // Asked again once granted, the page hears at once that they are.
        activity.page { getSmsAndReadPhoneStatePermissions() }
        idleMain()
        assertEquals("\"GRANTED\"", activity.lastEvent(EventType.PERMISSION_REQUEST_RESULT))
    }

    @Test
    fun smsPermissionSettingsAndNotifications() {
        val activity = openSdk()
        activity.page { getSmsPermission() }
        assertEquals(listOf(SEND_SMS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        activity.page { askPermissionsFromSettings() }
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:${app.packageName}"), settings.data)
        assertFalse(activity.page { hasNotificationEnabled() })
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        assertTrue(activity.page { hasNotificationEnabled() })
    }

    @Test
    fun simCardsAreListedChosenAndSendSms() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, SEND_SMS)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            listOf(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).setCarrierName("Jio").setDisplayName("Personal").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).setCarrierName("Airtel").setDisplayName("Work").buildSubscriptionInfo(),
            ),
        )
        val activity = openSdk()
        val sims = JsonParser.parseString(activity.page { getAvailableSimCardList() }).asJsonObject["simCardList"].asJsonArray
        assertEquals(listOf("Jio", "Airtel"), sims.map { it.asJsonObject["simCarrierName"].asString })
        assertEquals(12, activity.page { getSimSubscriptionIdFromSlot(1) })
        assertEquals(-1, activity.page { getSimSubscriptionIdFromSlot(2) })

        activity.page { selectSIMCard() }
        idleMain()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val chosen = JsonParser.parseString(activity.lastEvent(EventType.SIM_SUBSCRIPTION_ID_CHOSEN)).asJsonObject
        assertEquals(12, chosen["simSubscriptionId"].asInt)

        activity.page { sendSms(0, "BIND 4821", "56161") }
        @Suppress("DEPRECATION")
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(11)).lastSentTextMessageParams
        assertEquals("56161" to "BIND 4821", sent.destinationAddress to sent.text)
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(SimCardHelper.SMS_SENT) })
    }

    @Test
    fun upiPaymentOpensTheUpiAppAndItsReturnReachesThePage() {
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), app("com.upi.app"))
        val activity = openSdk()
        assertTrue(activity.page { getAvailableUPIApps() }.contains("\"applicationId\":\"com.upi.app\""))
        activity.page { initiateUPIIntent("upi://pay?pa=shop@bank&am=10", "collect") }
        val upi = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Uri.parse("upi://pay?pa=shop@bank&am=10"), upi.intent.data)
        shadowOf(activity).receiveResult(upi.intent, Activity.RESULT_OK, Intent().putExtra("response", "txnId=1&responseCode=00"))
        assertEquals("", activity.lastEvent(EventType.RETURNED_FROM_UPI_APP))
    }

    @Test
    fun linksWithoutABrowserSaySo() {
        val activity = openSdk()
        activity.page { launchExternalUri("https://bank.example/terms") }
        idleMain()
        assertEquals("Please install chrome browser on this device", ShadowToast.getTextOfLatestToast())
        activity.page { launchInternalUri("https://bank.example/help") }
        idleMain()
        assertEquals("Your default browser does not support this feature. Please use Chrome", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linksOpenInTheBrowserAndExternalUrlsLeaveTheWebApp() {
        val pm = shadowOf(app.packageManager)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/terms")), app("com.browser"))
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), app("com.browser"))
        pm.addResolveInfoForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.browser"),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.browser"; name = "Tabs" } },
        )
        val activity = openSdk()
        activity.page { launchExternalUri("https://bank.example/terms") }
        assertEquals(Uri.parse("https://bank.example/terms"), shadowOf(activity).nextStartedActivity.data)
        activity.page { launchInternalUri("https://bank.example/help") }
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://bank.example/help"), tab.data)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))

        activity.page { setExternalUrls("""{"urlList": ["https://partner.example/"]}""") }
        val webView = activity.host.webView!!
        val client = shadowOf(webView).webViewClient
        fun open(url: String) = client.shouldOverrideUrlLoading(webView, pageRequest(url))
        assertFalse(open("https://webapp.example/cards"))
        assertTrue(open("https://partner.example/offers"))
        assertEquals(Uri.parse("https://partner.example/offers"), shadowOf(app).nextStartedActivity.data)
    }
}
