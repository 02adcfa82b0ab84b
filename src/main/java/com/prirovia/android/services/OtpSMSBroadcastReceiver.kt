/*
 * A BroadcastReceiver that forwards SMS Retriever results to JavaScript as "OtpSMSRetriever"
 * device events. On success it emits {success: true, message}, and on timeout it emits {success:
 * false, error}. Any other status code emits nothing. The React context is reached by casting the
 * application context to MainApplication, so the receiver relies on MainApplication being the
 * app's Application class.
 */
package com.prirovia.android.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.prirovia.android.MainApplication

class OtpSMSBroadcastReceiver : BroadcastReceiver() {

   companion object

   /**
    * When no React context exists, the event is silently dropped.
    */
   fun sendEventToJs(reactContext: ReactContext?, params: WritableMap) {
      reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("OtpSMSRetriever", params)
   }

   override fun onReceive(context: Context?, intent: Intent) {
      val action = intent.action
      if (SmsRetriever.SMS_RETRIEVED_ACTION == action) {
         val extras = intent.extras
         // A broadcast with no extras or context returns without emitting anything.
         if (extras == null || context == null) return
         val smsRetrieverStatus = extras[SmsRetriever.EXTRA_STATUS] as Status
         // currentReactContext is null while no React instance is running, and sendEventToJs then
         // does nothing.
         var reactContext = (context.applicationContext as MainApplication).reactNativeHost.reactInstanceManager.currentReactContext
         when (smsRetrieverStatus.statusCode) {
            CommonStatusCodes.SUCCESS -> {
               // The SMS text may be absent. In that case "message" is stored as null.
               val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
               val writableMap = Arguments.createMap()
               writableMap.putBoolean("success", true)
               writableMap.putString("message", message)
               sendEventToJs(reactContext, writableMap)
            }
            // SMS Retriever reports TIMEOUT when no matching message arrives within its wait
            // window of about five minutes.
            CommonStatusCodes.TIMEOUT -> {
               val writableMap = Arguments.createMap()
               writableMap.putBoolean("success", false)
               writableMap.putString("error", "receiver timed out")
               sendEventToJs(reactContext, writableMap)             }
         }
      }
   }
}
