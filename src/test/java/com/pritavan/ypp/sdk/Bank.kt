package com.pritavan.ypp.sdk

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.SEND_SMS
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import com.prirovia.android.app
import com.prirovia.android.idleMain
import java.util.Base64
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSmsManager
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import servers.bank.BankServer

const val PARTNER_KEY = "PRTNRKEY01"
val ENCRYPTION_KEY: String = Base64.getEncoder().encodeToString(ByteArray(32) { (it * 7).toByte() })
const val MOBILE = "9876543210"
const val DEVICE_ID = "d3v1c3"
const val SUBSCRIPTION = 11

/** A phone as the bank SDK needs it: its ANDROID_ID, one SIM, and the permissions that the person granted. */
fun phone() {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    shadowOf(app).grantPermissions(READ_PHONE_STATE, SEND_SMS)
    shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
        listOf(SubscriptionInfoBuilder.newBuilder().setId(SUBSCRIPTION).setSimSlotIndex(0).setCarrierName("Jio").setMcc("404").setMnc("86").buildSubscriptionInfo()),
    )
}

fun bank(): BankServer = BankServer().partner(PARTNER_KEY, ENCRYPTION_KEY).start()

/** Starts a bank SDK activity from its intent and runs the main thread until the bank's answers have come back and it has finished. */
fun <T : Activity> run(activity: Class<T>, intent: Intent): ActivityController<T> =
    Robolectric.buildActivity(activity, intent).setup().also { awaitFinish(it.get()) }

fun awaitFinish(activity: Activity) {
    repeat(200) {
        idleMain()
        if (activity.isFinishing) return
        Thread.sleep(20)
    }
}

val Activity.result get() = shadowOf(this).resultCode to shadowOf(this).resultIntent

@Suppress("DEPRECATION")
val lastSms: ShadowSmsManager.TextSmsParams
    get() = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SUBSCRIPTION)).lastSentTextMessageParams

/** The radio reports the SMS that the bank SDK sent as sent, with the broadcast that it asked for. */
fun smsSent(activity: SendOutwardSMSActivity) {
    app.sendOrderedBroadcast(Intent(activity.sentActionName).setPackage(app.packageName), null, null, null, Activity.RESULT_OK, null, null)
    idleMain()
}

fun intent(activity: Class<*>, vararg extras: Pair<String, String>) =
    Intent(app, activity).apply { extras.forEach { putExtra(it.first, it.second) } }

val tokenExtras = arrayOf(
    "key" to PARTNER_KEY, "PartnerReferenceNumber" to "PRN-1", "mobileNumber" to MOBILE,
    "encryptionkey" to ENCRYPTION_KEY, "servicename" to "UPI_BINDING", "showProgressDialog" to "false",
)

fun until(condition: () -> Boolean) {
    repeat(200) {
        idleMain()
        if (condition()) return
        Thread.sleep(20)
    }
    error("Timed out")
}

/** The bank SDK's registration checks the SMS's status after this long. */
fun nextStatusCheck() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))

/**
 * Runs the outward SMS registration of [controller]'s activity: it sends the bank's SMS, the radio reports it
 * sent, the network hands it to [bank], and the next status check ends the registration.
 */
fun register(bank: BankServer, controller: ActivityController<SendOutwardSMSActivity>): SendOutwardSMSActivity {
    val outward = controller.get()
    until { outward.timeoutRunnable != null }
    smsSent(outward)
    bank.deliverSms("+91$MOBILE", lastSms.destinationAddress, lastSms.text)
    nextStatusCheck()
    awaitFinish(outward)
    return outward
}
