package one.upswing.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SmsManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import one.upswing.sdk.util.SimCardDetail
import one.upswing.sdk.util.SimDefaultType

/** The device's SIM cards for the web page: the list, the page's choice of one, and SMS sent from one. */
class SimCardHelper(private val activity: Activity, eventPublisher: EventPublisher) {
    val context: Context = activity
    val eventPublisherRef = WeakReference(eventPublisher)
    var registered = false
    private var simCards: List<SimCardDetail> = emptyList()

    private val subscriptions: List<SubscriptionInfo>
        get() = SubscriptionHelper.getActiveSubscriptions(activity) ?: emptyList()

    /** The outcome of an SMS that [sendSms] sent, as the radio reports it. */
    val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val outcome = if (resultCode == Activity.RESULT_OK) "sent" else "not sent (result $resultCode)"
            CrashMonitor.factory.getInstance(WeakReference(context)).reporter.logMessage("SMS to ${intent.getStringExtra(SHORT_CODE)}: $outcome")
        }
    }

    fun getSimCardList(): List<SimCardDetail> = simCards.ifEmpty { refreshSimCards() }

    fun refreshSimCards(): List<SimCardDetail> {
        val active = subscriptions
        simCards = active.mapIndexed { index, info ->
            SimCardDetail(
                index,
                info.simSlotIndex,
                info.subscriptionId,
                info.carrierName?.toString() ?: "",
                defaultType(info.subscriptionId, active.size),
                info.displayName?.toString() ?: "",
                info.countryIso ?: "",
            )
        }
        return simCards
    }

    private fun defaultType(subscriptionId: Int, simCount: Int): SimDefaultType {
        if (simCount < 2) return SimDefaultType.NOT_APPLICABLE
        val sms = SubscriptionManager.getDefaultSmsSubscriptionId() == subscriptionId
        val voice = SubscriptionManager.getDefaultVoiceSubscriptionId() == subscriptionId
        return when {
            sms && voice -> SimDefaultType.BOTH
            sms -> SimDefaultType.SMS
            voice -> SimDefaultType.VOICE
            else -> SimDefaultType.NONE
        }
    }

    /** Asks the person which SIM to use; the choice reaches the page as SIM_SUBSCRIPTION_ID_CHOSEN. */
    fun selectSimCard() {
        val active = subscriptions
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle("Choose a SIM")
                .setItems(active.map { "${it.displayName} (${it.carrierName})" }.toTypedArray()) { _, which ->
                    SimSelectionListener(active, this).invoke(which)
                }
                .show()
        }
    }

    /** Sends [text] to [shortCode] from the SIM at [simSlot] of the list. */
    @Suppress("DEPRECATION")
    fun sendSms(simSlot: Int, text: String, shortCode: String) {
        val subscription = subscriptions.getOrNull(simSlot) ?: return
        if (!registered) {
            ContextCompat.registerReceiver(context, smsReceiver, IntentFilter(SMS_SENT), ContextCompat.RECEIVER_NOT_EXPORTED)
            registered = true
        }
        val sent = Intent(SMS_SENT).setPackage(context.packageName).putExtra(SHORT_CODE, shortCode)
        SmsManager.getSmsManagerForSubscriptionId(subscription.subscriptionId).sendTextMessage(
            shortCode,
            null,
            text,
            PendingIntent.getBroadcast(context, 0, sent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
            null,
        )
    }

    companion object {
        const val SMS_SENT = "one.upswing.sdk.SMS_SENT"
        private const val SHORT_CODE = "shortCode"
    }
}
