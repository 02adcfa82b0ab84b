/*
 * A Firebase messaging service that sends each incoming FCM data message to at most one
 * notification handler, then always passes it on to the React Native Firebase base service.
 * Handlers are checked in order: CleverTap, then Intercom, then MisaRixMessageHandler, and the
 * first match wins. Messages that match none of them only reach the base service.
 */
package com.prirovia.android.services

import android.os.Bundle
import android.util.Log
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.RemoteMessage
import com.intercom.reactnative.IntercomModule
import com.prirovia.android.MisaRixMessageHandler
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingService

class FirebasePushListener : ReactNativeFirebaseMessagingService() {
  companion object {
    /**
     * One handler instance, held in the companion, is shared by every instance of this service.
     */
    private val pushMessageHandler = MisaRixMessageHandler()
  }

  override fun onMessageReceived(message: RemoteMessage) {
    Log.d("FirebasePushListener", "fcm message received ${message.messageId}")
    try {
      val data: Map<String, String> = message.data
      // Messages with no data payload skip routing and go straight to the base service.
      if(!data.isEmpty()){
           // CleverTap inspects a Bundle, so each data entry is copied in as a string extra.
           val extras = Bundle()
           for (entry in message.data){
             extras.putString(entry.key, entry.value)
           }
           if(CleverTapAPI.getNotificationInfo(extras).fromCleverTap){
             Log.e("FirebasePushListener", "fcm message from clever tap")
             com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler().createNotification(applicationContext, message)
           } else if(IntercomModule.isIntercomPush(message)){
              IntercomModule.handleRemotePushMessage(application, message)
           } else if(pushMessageHandler.isMisaRixMessage(message)) {
             pushMessageHandler.showNotification(applicationContext, message);
           }
      }
    } catch (t: Throwable) {
      // Any Throwable from routing is caught and logged, so the base class call below still runs.
      Log.d("FirebasePushListener", "Error parsing fcm message for clever tap", t)
    }
    super.onMessageReceived(message)
  }
}
