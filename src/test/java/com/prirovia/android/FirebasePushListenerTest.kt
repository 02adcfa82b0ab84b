package com.prirovia.android

import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.intercom.reactnative.IntercomModule
import com.prirovia.android.services.FirebasePushListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebasePushListenerTest {
    private val listener = Robolectric.buildService(FirebasePushListener::class.java).create().get()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications

    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })
            .also { listener.onMessageReceived(it) }

    private fun logged() = ShadowLog.getLogsForTag("FirebasePushListener").map { it.msg }

    @Test
    fun routesEachPushToItsHandler() {
        push("wzrk_pn" to "true", "nm" to "Offer")
        assertTrue(logged().contains("fcm message from clever tap"))

        val intercom = push("receiver" to "intercom_sdk", "body" to "Hi")
        assertEquals(intercom, IntercomModule.getHandledPushes().last())

        val support = """{"url":"https://app.misarix.ai/c/1","body":"We are on it","actor":{"full_name":"Asha"}}"""
        push("message" to support)
        val shown = notifications.single()
        assertEquals("support_channel", shown.channelId)
        assertEquals("Asha", shown.extras.getString("android.title"))
        assertEquals("We are on it", shown.extras.getString("android.text"))
        assertEquals(Uri.parse("prirovia://chat"), shadowOf(shown.contentIntent).savedIntent.data)
    }

    @Test
    fun ignoresAnyOtherPush() {
        val handled = IntercomModule.getHandledPushes().size
        push("message" to """{"url":"https://example.com/news","body":"x","actor":{"full_name":"y"}}""")
        push("message" to "not json")
        push()
        assertEquals(handled, IntercomModule.getHandledPushes().size)
        assertTrue(notifications.isEmpty())
        assertTrue(logged().none { it.startsWith("Error") || it.contains("clever tap") })
    }
}
