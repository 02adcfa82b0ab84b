package com.tordaza

import com.tordaza.database.OnDemandSessionStore
import com.tordaza.models.recording.enums.EventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomEventTest : TordaZaTest() {
    @Test
    fun eventsScreensAndTimersAreStoredUnderTheSessionsKey() {
        startRecording()
        TordaZa.startScreen("Checkout")
        TordaZa.logEvent("paid", hashMapOf<String, Any>("amount" to 12))
        TordaZa.startTimer("payment", hashMapOf())
        idleFor(250)
        TordaZa.endTimer("payment", hashMapOf("bank" to "north"))

        val store = OnDemandSessionStore(app)
        val events = store.getEventsForSession(manager.session.sessionId)
        assertEquals(listOf(EventType.SCREEN, EventType.EVENT), events.map { it.type })
        assertEquals("paid", events[1].eventName)
        assertEquals("Checkout", events[1].screenName)
        assertEquals("12", events[1].eventData["amount"])
        store.openDatabase()
        store.database.rawQuery("SELECT EVENT_JSON FROM EVENT WHERE EVENT_SESSION_KEY=? AND IS_RESPONSE_TIME_EVENT=1", arrayOf(manager.session.sessionId)).use {
            assertTrue(it.moveToFirst())
            val timer = org.json.JSONObject(it.getString(0))
            assertEquals("payment", timer.getString("id"))
            assertTrue(timer.getInt("time") >= 250)
        }
        store.closeDatabase()
    }
}
