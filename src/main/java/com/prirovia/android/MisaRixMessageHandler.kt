/*
 * Decides whether a Firebase push belongs to the support chat and, if so, posts it as a local
 * notification. Both methods parse the same JSON string stored under the "message" data key. Any
 * parsing failure is logged and swallowed rather than thrown.
 */
package com.prirovia.android

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class MisaRixMessageHandler {

    /**
     * A missing key, malformed JSON or absent "url" throws, and the catch turns that into false.
     */
    fun isMisaRixMessage(message: RemoteMessage): Boolean {
        return try {
            val messageJson = JSONObject(message.data["message"].toString())
            val url = messageJson.get("url").toString()
            url.contains("misarix.ai")
        } catch (e: Throwable) {
            Log.d(TAG, "Error parsing message", e)
            false
        }
    }

    fun showNotification(context: Context, message: RemoteMessage) {
        try {
            val messageJson = JSONObject(message.data["message"].toString())
            val author = JSONObject(messageJson.get("actor").toString()).get("full_name")
            val messageBody = messageJson.get("body")
            // Each call takes the next id, so chat notifications stack instead of replacing one
            // another.
            NotificationHelper(context).showNotification(
                    notificationCounter++,
                    author.toString(),
                    messageBody.toString()
            )
        } catch (e: Throwable) {
            Log.d(TAG, "Error parsing message", e)
        }
    }

    companion object {
        var TAG: String = "MisaRixNotifications"
        /**
         * Shared by all instances and only incremented, so ids run 1, 2, 3 for the process
         * lifetime.
         */
        var notificationCounter: Int = 1
    }
}
