package com.pritavan.ypp.sdk

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.SEND_SMS
import android.app.Activity
import android.provider.Settings
import com.prirovia.android.app
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Base64
import one.upswing.sdk.DeviceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class BankActivitiesTest {
    private val bank = bank()

    @Before
    fun device() = phone()

    @After
    fun stop() = bank.stop()

    private fun outward(vararg change: Pair<String, String>) =
        Robolectric.buildActivity(SendOutwardSMSActivity::class.java, intent(SendOutwardSMSActivity::class.java, *tokenExtras, "simslot" to "0", *change)).setup()

    private fun <T : Activity> refusal(activity: Class<T>, vararg extras: Pair<String, String>): Pair<String?, String?> {
        val (code, data) = run(activity, intent(activity, *extras)).get().result
        assertEquals(Activity.RESULT_CANCELED, code)
        return data!!.getStringExtra("status_code") to data.getStringExtra("error_msg")
    }

    @Test
    fun getTokenRefusesBadRequestsAndTheServersErrors() {
        assertEquals("P001", refusal(GetTokenActivity::class.java, *tokenExtras, "key" to "SHORTKEY9").first)
        assertEquals("DB005", refusal(GetTokenActivity::class.java, *tokenExtras, "mobileNumber" to "9876543").first)
        assertEquals("DB011" to "Unknown Error - Service Not Allowed", refusal(GetTokenActivity::class.java, *tokenExtras, "servicename" to "TPT_BANKING_SERVICES_CONSENT"))
        val otherKey = Base64.getEncoder().encodeToString(ByteArray(32))
        assertEquals("DB117", refusal(GetTokenActivity::class.java, *tokenExtras, "encryptionkey" to otherKey).first)
        assertEquals("DB009", refusal(GetTokenActivity::class.java, *tokenExtras).first)
        ShadowBuild.setTags("test-keys")
        assertEquals("DB010" to "Device not supported", refusal(GetTokenActivity::class.java, *tokenExtras))
    }

    @Test
    fun aPhoneWithoutWhichIsNotTakenForRooted() {
        val which = File(System.getenv("PATH"), "which").toPath()
        val tool = Files.readSymbolicLink(which)
        Files.delete(which)
        try {
            assertEquals("DB009", refusal(GetTokenActivity::class.java, *tokenExtras).first)
        } finally {
            Files.createSymbolicLink(which, tool)
        }
    }

    @Test
    fun aCancelledPermissionRequestEndsEachActivity() {
        shadowOf(app).denyPermissions(READ_PHONE_STATE, SEND_SMS)
        for (activity in listOf(GetTokenActivity::class.java, DeRegisterUserActivity::class.java, SendOutwardSMSActivity::class.java)) {
            val started = Robolectric.buildActivity(activity, intent(activity, *tokenExtras, "simslot" to "0")).setup().get()
            // Android hands back empty results when the request is cancelled.
            started.onRequestPermissionsResult(1, arrayOf(), IntArray(0))
            assertEquals(Activity.RESULT_CANCELED to "DB017", started.result.first to started.result.second!!.getStringExtra("status_code"))
        }
    }

    @Test
    fun registrationLeftEarlyIsReportedAndEnds() {
        val stopped = outward()
        until { stopped.get().timeoutRunnable != null }
        assertEquals(1, bank.pendingRegistrations())
        stopped.pause().stop()
        assertEquals("DB104", stopped.get().result.second!!.getStringExtra("status_code"))
        until { bank.pendingRegistrations() == 0 }

        val split = outward()
        until { split.get().timeoutRunnable != null }
        shadowOf(split.get()).setInMultiWindowMode(true)
        nextStatusCheck()
        // The result that Android hands back is the one given when the activity finished.
        assertEquals("DB104", split.get().result.second!!.getStringExtra("status_code"))
        until { bank.pendingRegistrations() == 0 }
    }

    @Test
    fun registrationWaitsForItsSms() {
        val controller = outward()
        val activity = controller.get()
        until { activity.timeoutRunnable != null }
        assertEquals(activity.virtualMobileNumber to activity.smsContent, lastSms.destinationAddress to lastSms.text)
        smsSent(activity)
        nextStatusCheck()
        // Answered by the bank, and handed to the activity: OkHttp names a thread after the call while it runs.
        until { bank.statusChecks() == 1 && Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
        com.prirovia.android.idleMain()
        assertFalse(activity.isFinishing)
        val registered = register(bank, controller)
        assertEquals(Activity.RESULT_OK, registered.result.first)
        assertTrue(registered.result.second!!.getStringExtra("registrationReferenceNumber")!!.startsWith("REG"))
    }

    @Test
    fun airplaneModeAndBlockedAppsEndRegistration() {
        // Android keeps this setting in Global and reads it there through System too; Robolectric does not.
        Settings.System.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        assertEquals("DB105", refusal(SendOutwardSMSActivity::class.java, *tokenExtras, "simslot" to "0").first)
        Settings.System.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)

        val hash = MessageDigest.getInstance("SHA-256").digest(app.packageName.toByteArray()).joinToString("") { "%02x".format(it) }
        DeviceUtils.blockedHashes += hash
        try {
            assertEquals("DB119", refusal(SendOutwardSMSActivity::class.java, *tokenExtras, "simslot" to "0").first)
            // An ended registration asks the bank for nothing more.
            repeat(25) { Thread.sleep(20); com.prirovia.android.idleMain() }
            assertEquals(0, bank.pendingRegistrations())
        } finally {
            DeviceUtils.blockedHashes -= hash
        }
    }

    @Test
    fun deRegistrationEndsTheDevicesBinding() {
        val deRegister = arrayOf("key" to PARTNER_KEY, "mobileNumber" to MOBILE, "encryptionkey" to ENCRYPTION_KEY, "servicename" to "UPI_BINDING")
        assertEquals("DB114", refusal(DeRegisterUserActivity::class.java, *deRegister).first)
        val reference = register(bank, outward()).result.second!!.getStringExtra("registrationReferenceNumber")!!
        val token = run(GetTokenActivity::class.java, intent(GetTokenActivity::class.java, *tokenExtras, "registrationReferenceNumber" to reference)).get()
        assertEquals(Activity.RESULT_OK, token.result.first)
        assertTrue(bank.isBound(DEVICE_ID, MOBILE))

        val (code, data) = run(DeRegisterUserActivity::class.java, intent(DeRegisterUserActivity::class.java, *deRegister)).get().result
        assertEquals(Activity.RESULT_OK to "De Registration Successful", code to data!!.getStringExtra("result"))
        assertFalse(bank.isBound(DEVICE_ID, MOBILE))
    }
}
