package com.tordaza

import com.google.gson.JsonObject
import com.tordaza.bridge.UEPlatformPluginManager
import com.tordaza.bridge.model.UEPlatformPluginInformation
import com.tordaza.bridge.model.UEPlatformPluginInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PluginBridgeTest : TordaZaTest() {
    class Bridge : UEPlatformPluginInterface {
        var allowed = false
        val transitions = mutableListOf<Boolean>()
        override fun pluginInformation() = UEPlatformPluginInformation("react-native", "0.74")
        override fun isRecordingAllowed() = allowed
        override fun updateTransitioningState(inTransition: Boolean) {
            transitions += inTransition
        }
    }

    @Test
    fun sessionUrlForEnabledPlatformsAndBridgesDecideRecording() {
        server.app("vk").add("thirdPartyClientDTO", JsonObject().apply { addProperty("mixpanel", true) })
        startRecording()
        launch()
        val url = TordaZa.getSessionUrl("mixpanel")!!
        assertTrue(url.startsWith(System.getProperty("tordaza.server")!!) && url.contains(manager.session.appSessionId))
        assertNull(TordaZa.getSessionUrl("amplitude"))

        val bridge = Bridge()
        UEPlatformPluginManager.getInstance().bridges += bridge
        assertNoNewFrames()
        bridge.allowed = true
        assertTrue(UEPlatformPluginManager.getInstance().isRecordingAllowed)
        nextFrame()
        TordaZa.setInScreenTransitioning(true)
        assertEquals(listOf(true), bridge.transitions)
    }
}
