package com.tordaza

import com.prirovia.android.waitFor
import com.tordaza.logging.EventLogger
import com.tordaza.networkmodels.logging.LogLevel
import com.tordaza.utilities.DiagnosticsUtil
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest : TordaZaTest() {
    private fun log(message: String) =
        EventLogger.getInstance().log(LogLevel.WARN, DiagnosticsUtil.getInstance().createLogSnapshot("DiagnosticsTest", message))

    @Test
    fun logRecordsAreBatchedToTheIntakeWithTheConfigsKeyElseToLogInfo() {
        server.app("vk").addProperty("ddk", Base64.getEncoder().encodeToString("dd-secret".toByteArray()))
        startRecording()
        repeat(EventLogger.BATCH_SIZE) { log("batched $it") }
        waitFor("the batch at the intake") { server.logs.any { it["message"].asString == "batched 0" } }
        val record = server.logs.first { it["message"].asString == "batched 0" }
        assertEquals("warn", record["status"].asString)
        assertEquals("vk", record["version_key"].asString)
        assertEquals("DiagnosticsTest", record["className"].asString)

        server.app("plain")
        TordaZa.startRecording(app, "plain")
        waitFor("the second config without the key") { manager.config.ddk == null }
        log("at stop")
        TordaZa.stopRecording()
        waitFor("log-info") { server.logInfo.any { it["message"].asString == "at stop" } }
        assertEquals("plain", server.logInfo.first { it["message"].asString == "at stop" }["version_key"].asString)
    }
}
