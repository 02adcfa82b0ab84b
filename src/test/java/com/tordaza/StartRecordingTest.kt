package com.tordaza

import android.content.Context
import com.prirovia.android.waitFor
import com.tordaza.models.recording.UEWindowCallback
import com.tordaza.utilities.ConsentStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRecordingTest : TordaZaTest() {
    @Test
    fun startRecordingFetchesTheConfigAndCapturesFramesOfTheActivity() {
        server.app("vk").apply { addProperty("videoQuality", 2); addProperty("sti", 120); addProperty("onDemand", true) }
        startRecording("vk")

        val sent = server.configRequests.single()
        assertEquals("vk", sent["versionKey"].asString)
        assertEquals(app.packageName, sent.getAsJsonObject("userDevice")["appPackage"].asString)
        val prefs = app.getSharedPreferences("TordaZa", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("videoQuality", 0))
        assertEquals(120, prefs.getInt("nativeSti", 0))
        assertTrue(prefs.getBoolean("onDemand", false))
        assertTrue(ConsentStorage.getAppConfig(app).isRecordingEnabled)

        val activity = launch()
        assertTrue(activity.window.callback is UEWindowCallback)
        idleFor(1200)
        waitFor("frames") { frames().size >= 2 }
        assertTrue(sessionFolder.path.startsWith(app.filesDir.path + "/TordaZa/"))
    }

    @Test
    fun nothingIsCapturedWhenTheConfigDisablesRecording() {
        server.app("off").addProperty("recordingEnabled", false)
        startRecording("off")

        val activity = launch()
        idleFor(1200)
        assertFalse(activity.window.callback is UEWindowCallback)
        assertNull(manager.session)
        assertFalse(java.io.File(app.filesDir, "TordaZa").exists())
    }
}
