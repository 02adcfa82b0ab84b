package com.tordaza

import com.prirovia.android.waitFor
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.models.ondemand.SessionType
import com.tordaza.services.recording.CrashAnrWatcher
import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashAnrTest : TordaZaTest() {
    private val store get() = OnDemandSessionStore(app)

    @Test
    fun aCrashBecomesTheCrashSessionWhoseLogAndFramesAreReported() {
        server.app("vk").addProperty("captureType", "2")
        startRecording()
        val id = sessionFolder.name
        val key = manager.session.sessionId
        thread { throw IllegalStateException("boom") }.join()

        val log = File(app.filesDir, "TordaZa/Crash Logs/$id.log")
        assertTrue(log.readText().contains("IllegalStateException: boom"))
        assertEquals(SessionType.CRASH, store.getSessionType(key + "_cr"))
        TordaZa.processAllOnDemandSessions()
        waitFor("the crash report and session") { server.reports.size == 1 && server.sessions.size == 1 }
        assertEquals("$id.log", server.reports.single().params["crashLogMultipartFile.filename"])
        assertTrue(server.sessions.single().events["hasExceptionOccurred"].asBoolean)
        waitFor("the report marked complete") { !log.exists() }
    }

    /** Runs [block] with the main thread taken as stuck after 300 ms, then stops the session and sends it: it reaches the server as the ANR session. */
    private fun anrSession(block: () -> Unit) {
        CrashAnrWatcher.ANR_TIMEOUT_MS = 300
        try {
            block()
            TordaZa.stopRecording()
            TordaZa.processAllOnDemandSessions()
            waitFor("the ANR session") { server.sessions.size == 1 }
            assertEquals("ANR", server.sessions.single().events["anrt"].asString)
        } finally {
            CrashAnrWatcher.ANR_TIMEOUT_MS = 5000
        }
    }

    /** The main thread stays stuck past the timeout, and the watcher makes the session's "_ar" row. */
    private fun stickMainThread(key: String) {
        Thread.sleep(1000)
        idleFor(10)
        waitFor("the ANR row") { store.getSessionType(key + "_ar") == SessionType.ANR }
    }

    @Test
    fun aStuckMainThreadBecomesTheAnrSessionWhoseLogIsReported() = anrSession {
        startRecording()
        val id = sessionFolder.name
        // The "_ar" row comes with the log while the session still records, so a process killed now still reports it.
        stickMainThread(manager.session.sessionId)
        val log = File(app.filesDir, "TordaZa/Anr Logs/${id}_A.log")
        assertTrue(log.readText().contains("aStuckMainThreadBecomesTheAnrSessionWhoseLogIsReported"))
        TordaZa.processAllOnDemandSessions()
        waitFor("the ANR report") { server.reports.size == 1 }
        assertEquals("${id}_A.log", server.reports.single().params["crashLogMultipartFile.filename"])
        waitFor("the report marked complete") { !log.exists() }
    }

    @Test
    fun anAnrSessionKeepsItsEventsOnceOnDemandSessionsHaveBeenSent() = anrSession {
        server.app("vk").apply { addProperty("captureType", "2"); addProperty("onDemand", true) }
        startRecording()
        val key = manager.session.sessionId
        TordaZa.processAllOnDemandSessions()
        stickMainThread(key)
    }
}
