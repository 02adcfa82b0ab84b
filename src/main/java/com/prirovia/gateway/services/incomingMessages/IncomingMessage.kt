/*
 * Waits for one incoming SMS through the SMS User Consent flow and gives its text, or a failure,
 * back to a suspended caller. A request suspends and pushes its continuation onto a stack, starts
 * consent and registers a broadcast receiver. The receiver launches the consent intent through a
 * launcher registered at the owner's onCreate, and the activity result resumes the newest
 * continuation with the message or an exception. Timeouts and launch errors also pop and fail the
 * newest continuation. When the owner is destroyed, the receiver, observer and launcher are
 * released and the stack is cleared.
 */
package com.prirovia.gateway.services.incomingMessages

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.ActivityLaunchException
import com.example.ComponentOwner
import com.example.SmsListenerException
import com.example.SmsTimeoutException
import com.example.UserDeniedException
import com.example.extractOtp
import com.example.isSuccessful
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Stack
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class IncomingMessage(
    val owner: ComponentOwner,
    private val onOwnerDestroyed: (() -> Unit)?
) {

    private val tag = "IncomingMessages"

    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Last in, first out: with overlapping requests, the newest caller gets the next result, and
     * popping ensures each continuation is resumed at most once.
     */
    private val continuationStack = Stack<CancellableContinuation<String>>()

    private val resultCallback = ActivityResultCallback<ActivityResult> { result -> handleActivityResult(result) }
    private val smsReceiver by lazy { SmsBroadcastReceiver(this) }
    private val lifecycleObserver by lazy { LifecycleCallbacks(this) }

    init {
        // An observer added late still receives the lifecycle events it missed, so onCreate runs
        // and registers the launcher.
        owner.lifecycle.addObserver(observer = lifecycleObserver)
    }

    suspend fun requestOtp(regex: String?): String {
        // The whole message text is awaited first, then passed with the regex to extractOtp.
        return awaitSmsMessage().extractOtp(regex)
    }

    /**
     * The continuation is not resumed here; it stays suspended until the activity result or the
     * receiver pops it.
     */
    private suspend fun awaitSmsMessage(): String = suspendCancellableCoroutine { continuation ->
        continuationStack.push(continuation)

        val client = SmsRetriever.getClient(owner.context)

        // A null sender number lets a message from any sender start the consent prompt.
        client.startSmsUserConsent(null)

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

        // The consent broadcast is only listened for from API 26 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing SEND_PERMISSION means only broadcasts from holders of that permission reach
            // the receiver.
            owner.context.registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION, null
            )
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.isSuccessful())
            // A missing message extra resumes with an empty string rather than failing.
            resumeWithMessage(result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: "")
        else
            resumeWithException(UserDeniedException())
    }

    private fun popContinuation(): CancellableContinuation<String>? {
        // Returns null when nobody waits, so the resume helpers then do nothing.
        return if (continuationStack.isEmpty()) null else continuationStack.pop()
    }

    private fun resumeWithException(exception: Exception) {
        popContinuation()?.apply {
            // A cancelled or completed continuation is still popped but not resumed.
            if (this.isActive) this.resumeWithException(exception)
        }
    }

    private fun resumeWithMessage(message: String) {
        popContinuation()?.apply {
            if (this.isActive) this.resume(message)
        }
    }

    /**
     * Runs in the owner's lifecycleScope, so the request stops with the owner; because the catch
     * takes any Exception, a cancellation also reaches the callback as an error.
     */
    fun requestOtpWithCallback(pattern: String?, callback: (sms: String?, exception: Exception?) -> Unit) {
        owner.lifecycleScope.launch {
            try {
                val message = requestOtp(pattern)
                callback.invoke(message, null)
            } catch (e: Exception) {
                callback.invoke(null, e)
            }
        }
    }

    private fun dispose() {
        // Unregistering a receiver that was never registered throws; that case is swallowed.
        try {
            owner.context.unregisterReceiver(smsReceiver)
        } catch (ignored: Exception) {
        }

        // Observer removal and launcher release are posted to the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            owner.lifecycle.removeObserver(lifecycleObserver)
            resultLauncher?.unregister()
        }

        // Waiting continuations are dropped here without being resumed.
        continuationStack.clear()
        onOwnerDestroyed?.invoke()
    }

    class SmsBroadcastReceiver(private val message: IncomingMessage) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras

                // Only SUCCESS and TIMEOUT are handled; any other status leaves the caller
                // waiting.
                with(extras?.get(SmsRetriever.EXTRA_STATUS) as Status) {
                    intent.extras

                    when (this.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val received = extras!!.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            received?.extras

                            // A null launcher means the onCreate registration never succeeded, so
                            // the consent screen cannot be shown.
                            if (message.resultLauncher == null) {
                                message.resumeWithException(SmsListenerException("The Sms Listener was not registered properly."))
                                return
                            }

                            if (received != null) {
                                try {
                                    message.resultLauncher?.launch(received)
                                } catch (e: ActivityNotFoundException) {
                                    message.resumeWithException(ActivityLaunchException(e.message))
                                }
                            }
                        }

                        CommonStatusCodes.TIMEOUT -> {
                            message.resumeWithException(SmsTimeoutException())
                        }
                    }
                }
            }
        }
    }

    class LifecycleCallbacks(private val message: IncomingMessage) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            try {
                // The registry ties the launcher to this owner's lifecycle under a fixed key, and
                // the result goes to resultCallback.
                message.resultLauncher = message.owner.activityResultRegistry.register("scgateway:getSmsWithUserPermission", owner, ActivityResultContracts.StartActivityForResult(), message.resultCallback)
            } catch (e: Exception) {
                // Only IllegalStateException fails the newest waiting caller; any other exception
                // is ignored.
                if (e is IllegalStateException) message.resumeWithException(SmsListenerException("Attempting to register ActivityResultCallback after onCreate.", owner::class.java))
            }
            super.onCreate(owner)
        }
        override fun onDestroy(owner: LifecycleOwner) {
            message.dispose()
            super.onDestroy(owner)
        }
    }
}
