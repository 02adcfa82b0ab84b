/*
 * Lets JavaScript start the SMS Retriever so an incoming one-time-password SMS can be captured.
 * The promise reports only whether listening began. The SMS text itself arrives through a separate
 * broadcast.
 */
package com.prirovia.android.OtpRetriever

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.auth.api.phone.SmsRetriever

class OtpRetrieverModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript finds the module under this exact string.
     */
    override fun getName(): String {
        return "OtpRetrieverModule"
    }

    @ReactMethod
    fun startOtpSmsListener(promise: Promise) {
        val client = SmsRetriever.getClient(reactApplicationContext)
        val task = client.startSmsRetriever()
        // Resolves true when the retriever starts listening, before any SMS arrives.
        task.addOnSuccessListener {
            promise.resolve(true)
        }
        task.addOnFailureListener {
            // Passes the task's exception through to the JavaScript rejection.
            promise.reject(it)
        }
    }
}
