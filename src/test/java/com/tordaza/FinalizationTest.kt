package com.tordaza

import com.google.gson.JsonParser
import com.prirovia.android.waitFor
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.utilities.ConsentStorage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinalizationTest : TordaZaTest() {
    private val goldPayers = """[{"rId":7,"ruleType":"sessions","isValid":false,"isFunnel":false,"isCheckEntryPoint":false,
        "generalRules":[{"type":"ue_user_prop","filterProps":[{"filterPropName":"plan","filterPropDataType":"text","filterPropOperation":"is","filterPropList":["gold"]}]}],
        "behaviourRule":[{"bId":3,"index":1,"type":"ue_event","filterPrimaryList":["paid"],"filterPrimaryOperation":"is"}]}]"""

    /** Records one on-demand session with a "paid" event for a user of the plan, stops it, and gives its key. */
    private fun recordSession(versionKey: String, plan: String): String {
        TordaZa.startRecording(app, versionKey)
        waitFor("a session") { manager.session != null }
        TordaZa.addSessionProperties(hashMapOf<String, Any?>("plan" to plan))
        TordaZa.logEvent("paid", hashMapOf())
        val key = manager.session.sessionId
        TordaZa.stopRecording()
        return key
    }

    @Test
    fun rulesKeepMatchingSessionsAndDeleteTheOthers() {
        server.app("rules").apply { addProperty("captureType", "5"); addProperty("onDemand", true); add("advanceRules", JsonParser.parseString(goldPayers)) }
        server.app("crashes").apply { addProperty("captureType", "2"); addProperty("onDemand", true) }
        val store = OnDemandSessionStore(app)

        val kept = recordSession("rules", "gold")
        val session = JSONObject(store.getSessionEventsJson(kept))
        assertEquals("paid", session.getJSONArray("eventList").getJSONObject(0).getString("name"))
        assertEquals("[3]", session.getJSONArray("validBIds").toString())
        assertEquals("s", session.getString("rulesAppliedOn"))
        assertFalse(ConsentStorage.getRecordingSessions(app).containsKey(kept))

        val dropped = recordSession("rules", "silver")
        assertNull(store.getSessionEventsJson(dropped))
        assertFalse(java.io.File(dropped).exists())
        assertFalse(ConsentStorage.getRecordingSessions(app).containsKey(dropped))

        val noCrash = recordSession("crashes", "gold")
        assertNull(store.getSessionEventsJson(noCrash))
        assertFalse(java.io.File(noCrash + ".zip").exists())
    }
}
