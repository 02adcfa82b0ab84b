package com.prirovia.android

import android.app.NotificationManager
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.intercom.reactnative.IntercomModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test
    fun onCreateStartsTheSdksAndTheSupportChannel() {
        assertTrue(ActivityLifecycleCallback.registered)
        assertTrue(CleverTapAPI.getNotificationHandler() is PushTemplateNotificationHandler)
        assertEquals(app.getString(R.string.intercom_key), IntercomModule.getApiKey())
        assertEquals(app.getString(R.string.intercom_app_id), IntercomModule.getAppId())
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("support_channel")
        assertEquals("Support", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)
    }
}
