package com.tordaza

import com.prirovia.android.waitFor
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.models.ondemand.OnDemandSession
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnDemandStoreTest : TordaZaTest() {
    @Test
    fun theConfigsLimitsDiscardExpiredExcessAndOversizedSessionsWithTheirFiles() {
        server.app("vk").apply {
            addProperty("recordingEnabled", false); addProperty("onDemand", true)
            addProperty("maxOnDemandVisits", 2); addProperty("expiryTimeOnDemand", 7); addProperty("maxOnDemandStorage", 1)
        }
        startRecording()
        val store = OnDemandSessionStore(app)
        val folder = File(app.filesDir, "TordaZa").apply { mkdirs() }
        val day = 24 * 3600 * 1000L
        fun stored(name: String, type: String, size: Long, daysAgo: Int): String {
            val key = File(folder, name).path
            File("$key.zip").writeText("frames")
            store.upsertEventsJson("{}", key)
            store.setSessionType(key, type)
            store.updateSessionInfo(OnDemandSession("user-7", size, System.currentTimeMillis() - daysAgo * day, null), key)
            return key
        }
        val expired = stored("a_cr", "CRASH", 100, 10)
        File(folder, "Crash Logs").mkdirs()
        val crashLog = File(folder, "Crash Logs/a.log").apply { writeText("boom") }
        val uploaded = stored("u", "NORMAL", 100, 4).also { store.updateSessionStatus(it, 3) }
        val uploading = stored("p", "NORMAL", 100, 5).also { store.updateSessionStatus(it, 2) }
        val excess = stored("b", "NORMAL", 300, 3)
        val oversized = stored("c", "NORMAL", 2_000_000, 2)
        store.upsertEventsJson("{}", File(folder, "d").path)
        assertTrue(store.hasInvalidFileSizes())
        val recent = stored("d", "NORMAL", 300, 1)
        assertFalse(store.hasInvalidFileSizes())

        val first = manager.config
        TordaZa.startRecording(app, "vk")
        waitFor("the second config") { manager.config !== first }

        fun status(key: String) = store.apply { openDatabase() }.database
            .rawQuery("SELECT IS_SESSION_STATUS, DISCARD_REASON FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY=?", arrayOf(key))
            .use { if (it.moveToFirst()) "${it.getInt(0)} ${it.getString(1)}" else "gone" }
        assertEquals("4 Session expired", status(expired))
        assertEquals("gone", status(uploaded))
        assertEquals("4 Exceeded max visits", status(excess))
        assertEquals("4 Exceeded storage limit", status(oversized))
        assertEquals("0 null", status(recent))
        assertEquals("2 null", status(uploading))
        store.closeDatabase()
        assertFalse(File("$expired.zip").exists() || crashLog.exists() || File("$excess.zip").exists() || File("$oversized.zip").exists())
        assertTrue(File("$recent.zip").exists())
        assertEquals(listOf("Session expired", "Exceeded max visits", "Exceeded storage limit"),
            store.discardedSessions.map { it.discardReason })
    }

    @Test
    fun statusesSetFromSeveralThreadsAtOnceAreAllStored() {
        val store = OnDemandSessionStore(app)
        val keys = (0 until 40).map { "session-$it" }.onEach { store.upsertEventsJson(null, it) }
        for (status in listOf(2, 5, 2, 3)) {
            keys.chunked(10).map { part -> Thread { part.forEach { store.updateSessionStatus(it, status) } }.apply { start() } }
                .forEach { it.join() }
            store.openDatabase()
            assertEquals(keys.map { status }, keys.map { store.getSessionStatus(it) })
        }
        store.closeDatabase()
    }

    @Test
    fun beforeTheFirstSessionThereIsNothingToUpload() {
        assertNull(OnDemandSessionStore(app).createUploadRequest(app))
    }
}
