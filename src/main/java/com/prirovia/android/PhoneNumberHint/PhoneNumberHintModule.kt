/*
 * Shows the system phone-number picker and returns the chosen number to JavaScript through a
 * promise. requestPhoneNumber stores the promise, fetches a hint intent, and launches it for a
 * result. The activity listener, registered once in init, later settles that stored promise. Each
 * failure stage rejects with its own prefixed error code, so JavaScript can tell which step
 * failed.
 */
package com.prirovia.android.PhoneNumberHint

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity

class PhoneNumberHintModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        /**
         * Every error code is built from this prefix, for example "SC_PNHINT_ERR_USER_CANCELLED".
         */
        private const val ERROR_PREFIX = "SC_PNHINT_ERR"

        /**
         * Used both when launching the picker and when matching results, so the two must match.
         */
        const val PHONE_HINT_REQUEST = 1001

        const val ERROR_ACTIVITY_DOES_NOT_EXIST = "${ERROR_PREFIX}_ACTIVITY_MISSING"
        const val ERROR_HINT_INTENT_RETRIEVAL_FAILED = "${ERROR_PREFIX}_INTENT_RETRIEVAL_FAILED"
        const val ERROR_LAUNCHING_POPUP = "${ERROR_PREFIX}_LAUNCH_FAILED"
        const val ERROR_PHONE_NUMBER_RETRIEVAL_FAILED = "${ERROR_PREFIX}_PHONE_RETRIEVAL_FAILED"
        const val ERROR_USER_CANCELLED = "${ERROR_PREFIX}_USER_CANCELLED"
    }

    /**
     * Holds the promise between launch and result. A second request before the first result
     * overwrites it, so only the latest call is settled.
     */
    private var requestHintPromise: Promise? = null

    private val activityEventListener = object : BaseActivityEventListener() {
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            // Ignores activity results belonging to other request codes.
            if (requestCode == PHONE_HINT_REQUEST) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        try {
                            // Reads the picked number from the returned intent and throws if the
                            // data holds none.
                            val phoneNumber = Identity.getSignInClient(currentActivity!!)
                                .getPhoneNumberFromIntent(data)
                            requestHintPromise?.resolve(phoneNumber)
                        } catch (e: Exception) {
                            requestHintPromise?.reject(
                                ERROR_PHONE_NUMBER_RETRIEVAL_FAILED,
                                "Failed to get phone number: ${e.message}"
                            )
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        requestHintPromise?.reject(
                            ERROR_USER_CANCELLED,
                            "User cancelled the selection"
                        )
                        // Cleared after cancellation so a later stray result cannot settle this
                        // promise again.
                        requestHintPromise = null
                    }
                }
            }
        }
    }

    /**
     * Registered for the module's whole lifetime so results reach the listener after the picker
     * closes.
     */
    init {
        reactContext.addActivityEventListener(activityEventListener)
    }

    override fun getName(): String {
        return "PhoneNumberHintModule"
    }

    @ReactMethod
    fun requestPhoneNumber(promise: Promise) {
        val activity = currentActivity
        // The picker must be launched from an activity, so without one the call fails immediately.
        if (activity == null) {
            promise.reject(
                ERROR_ACTIVITY_DOES_NOT_EXIST,
                "Activity doesn't exist"
            )
            return
        }

        // Save the promise to be used in onActivityResult
        requestHintPromise = promise

        val request = GetPhoneNumberHintIntentRequest.builder().build()

        // Two asynchronous steps: first obtain the hint IntentSender, then launch it with
        // startIntentSenderForResult.
        Identity.getSignInClient(activity)
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener { result ->
                try {
                    val intent = result.intentSender
                    // Passes no fill-in intent and zero flags, so the picker starts as provided.
                    activity.startIntentSenderForResult(intent, PHONE_HINT_REQUEST, null, 0, 0, 0, null)

                } catch (e: Exception) {
                    // Launch errors reject the local promise directly, without going through the
                    // listener.
                    promise.reject(
                        ERROR_LAUNCHING_POPUP,
                        "Launching the phone hint popup failed: ${e.message}"
                    )
                }
            }.addOnFailureListener { e ->
                promise.reject(
                    ERROR_HINT_INTENT_RETRIEVAL_FAILED,
                    "Failed to get phone number hint intent: ${e.message}"
                )
            }

    }

}
