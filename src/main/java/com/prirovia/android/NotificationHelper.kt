/*
 * Posts a chat notification that opens the app's chat deep link when tapped. It uses the channel
 * created at app start and the id supplied by the caller.
 */
package com.prirovia.android

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat

class NotificationHelper(private val context: Context) {

    private val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showNotification(id: Int, author: String, body: String) {
        // Implicit VIEW intent on the custom scheme, so it reaches whichever activity declares
        // that URI.
        val intent =
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("prirovia://chat")
                }

        // Create a PendingIntent for the notification
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val channelId = "support_channel"

        // Auto-cancel removes the notification once the user taps it.
        val notification: Notification =
                NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(author)
                        .setContentText(body)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build()

        // Posting again with an id already shown replaces that notification.
        notificationManager.notify(id, notification)
    }
}
