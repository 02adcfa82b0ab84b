package com.prirovia.android

import android.app.NotificationManager
import android.graphics.Color
import android.net.Uri
import android.view.WindowManager
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.InstallErrorCode
import com.prirovia.android.appNativeMeta.AppNativeMetaModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNativeMetaTest {
    private val meta get() = module<AppNativeMetaModule>("AppNativeMeta")

    private fun settle(call: (RecordingPromise) -> Unit) = RecordingPromise().also(call).await().settled.single()

    @Test
    fun buildFlavourAndInAppUpdate() {
        assertEquals("resolve" to "production", settle(meta::getBuildFlavorName))
        assertEquals("activity is null", (settle(meta::startInAppUpdate).second as Throwable).message)

        launchMain()
        // This device has no Play Store: the update check fails and the promise is rejected with it.
        val (how, error) = settle(meta::startInAppUpdate)
        assertEquals("reject", how)
        assertEquals(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND, (error as InstallException).errorCode)
    }

    @Test
    fun notificationChannelsWithAndWithoutSound() {
        assertEquals("error creating channel", settle { meta.createNotificationChannel("offers", true, it) }.first)

        launchMain()
        assertEquals("resolve" to true, settle { meta.createNotificationChannel("offers", true, it) })
        assertEquals("resolve" to true, settle { meta.createNotificationChannel("updates", false, it) })
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val offers = manager.getNotificationChannel("offers")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, offers.importance)
        assertEquals(Color.parseColor("#1F7AE0"), offers.lightColor)
        assertEquals(Uri.parse("android.resource://com.prirovia.android/${R.raw.non_transactional}"), offers.sound)
        assertNotEquals(offers.sound, manager.getNotificationChannel("updates").sound)
    }

    @Test
    fun navigationBarColourAndScreenSecurity() {
        val window = launchMain().window
        meta.setBottomNavColor("#123456")
        idleMain()
        assertEquals(Color.parseColor("#123456"), window.navigationBarColor)

        meta.setFlagSecureAndroid()
        assertEquals("resolve" to true, settle(meta::isFlagSecureSetAndroid))
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        meta.clearFlagSecureAndroid()
        assertEquals("resolve" to false, settle(meta::isFlagSecureSetAndroid))
    }
}
