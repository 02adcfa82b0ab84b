package com.tordaza

import com.google.gson.JsonParser
import com.prirovia.android.waitFor
import android.os.Parcel
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.networkmodels.eventcaptured.RecordedSession
import com.tordaza.utilities.ConsentStorage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinalizationTest : TordaZaTest() {
    private val goldPayers = """[{"rId":7,"ruleType":"sessions","isValid":false,"isFunnel":false,"isCheckEntryPoint":false,
        "generalRules":[{"type":"ue_user_prop","filterProps":[{"filterPropName":"plan","filterPropDataType":"text","filterPropOperation":"is","filterPropList":["gold"]}]}],
        "behaviourRule":[{"bId":3,"index":1,"type":"ue_event","filterPrimaryList":["paid"],"filterPrimaryOperation":"is"}]}]"""

    /** Records one on-demand session with a "paid" event of [data] for a user of the plan, stops it, and gives its key. */
    private fun recordSession(versionKey: String, plan: String, data: HashMap<String, Any> = hashMapOf()): String {
        TordaZa.startRecording(app, versionKey)
        waitFor("a session") { manager.session != null }
        TordaZa.addSessionProperties(hashMapOf<String, Any?>("plan" to plan))
        TordaZa.logEvent("paid", data)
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

    @Test
    fun anIsNotFilterRefusesEachListedValueAndADateFilterPassesAnEventWithoutThatDate() {
        val notGold = goldPayers.replace("\"is\",\"filterPropList\":[\"gold\"]", "\"isnot\",\"filterPropList\":[\"silver\",\"gold\"]")
        val paidOn = goldPayers.replace("\"filterPrimaryOperation\":\"is\"}", "\"filterPrimaryOperation\":\"is\",\"filterProps\":" +
            "[{\"filterPropName\":\"paidOn\",\"filterPropDataType\":\"date\",\"filterPropOperation\":\"eq\",\"filterPropList\":[\"2024/01/02\"]}]}")
        for ((key, rules) in mapOf("notGold" to notGold, "paidOn" to paidOn)) {
            server.app(key).apply { addProperty("captureType", "5"); addProperty("onDemand", true); add("advanceRules", JsonParser.parseString(rules)) }
        }
        val store = OnDemandSessionStore(app)
        assertNull(store.getSessionEventsJson(recordSession("notGold", "gold")))
        assertNotNull(store.getSessionEventsJson(recordSession("paidOn", "gold", hashMapOf("amount" to 12))))
    }

    @Test
    fun aPreparedSessionComesBackWholeFromAParcel() {
        server.app("rules").apply { addProperty("captureType", "5"); add("advanceRules", JsonParser.parseString(goldPayers)) }
        TordaZa.startRecording(app, "rules")
        waitFor("a session") { manager.session != null }
        TordaZa.addSessionProperties(hashMapOf<String, Any?>("plan" to "gold"))
        TordaZa.updateRevUserData("org-1", "rev-1", true)
        TordaZa.logEvent("paid", hashMapOf("amount" to 12))
        val session = RecordedSession().apply { prepareSession(app, manager.session) }
        val parcel = Parcel.obtain().apply { session.writeToParcel(this, 0); setDataPosition(0) }
        val sent = RecordedSession.gson.toJsonTree(session).asJsonObject
        val read = RecordedSession.gson.toJsonTree(RecordedSession.CREATOR.createFromParcel(parcel)).asJsonObject
        for (field in listOf("eventList", "userDevice", "set", "asi", "userProperties", "revUserData", "validRuleIds", "validBIds", "frameCapture", "isOnDemand")) {
            assertEquals(field, sent[field], read[field])
        }
    }
}
