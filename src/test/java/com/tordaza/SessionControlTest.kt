package com.tordaza

import com.prirovia.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionControlTest : TordaZaTest() {
    @Test
    fun pausedOrInTransitionNoFrameIsTakenAndStopSendsTheZippedSession() {
        startRecording()
        launch()
        nextFrame()
        TordaZa.pauseRecording()
        assertNoNewFrames()
        TordaZa.resumeRecording()
        nextFrame()
        TordaZa.setInScreenTransitioning(true)
        assertNoNewFrames()
        TordaZa.setInScreenTransitioning(false)
        nextFrame()

        val folder = sessionFolder
        val appSessionId = manager.session.appSessionId
        TordaZa.stopRecording()
        waitFor("the upload") { server.sessions.isNotEmpty() }
        val upload = server.sessions.single()
        assertEquals(folder.name + ".zip", upload.params["zipMultipartFile.filename"])
        assertTrue(upload.zipEntries.size >= 3 && upload.zipEntries.all { it.endsWith(".jpg") })
        assertEquals(appSessionId, upload.events["asi"].asString)
        assertFalse(folder.exists())
    }
}
