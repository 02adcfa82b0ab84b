package com.tordaza

import com.tordaza.database.OnDemandSessionStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionUserDataTest : TordaZaTest() {
    @Test
    fun identityPropertiesAndSupportUserAreKeptOnTheFinalizedSession() {
        server.app("vk").addProperty("onDemand", true)
        startRecording()
        TordaZa.setUserIdentifier("user-7")
        TordaZa.addSessionProperties(hashMapOf<String, Any?>("plan" to "gold", "tier" to 2))
        TordaZa.clearSessionProperties()
        TordaZa.addSessionProperties(hashMapOf<String, Any?>("plan" to "silver"))
        TordaZa.updateRevUserData(null, "rev-1", true)
        val key = manager.session.sessionId
        TordaZa.stopRecording()

        val store = OnDemandSessionStore(app)
        val session = JSONObject(store.getSessionEventsJson(key))
        assertEquals("{\"plan\":\"silver\"}", session.getJSONObject("userProperties").toString())
        assertEquals("rev-1", session.getJSONObject("revUserData").getString("revUserId"))
        assertTrue(session.getJSONObject("revUserData").getBoolean("isUnverified"))
        assertEquals("user-7", store.getPendingSessions().single().userIdentifier)
    }
}
