package com.tordaza

import android.content.Context
import android.net.ConnectivityManager
import com.prirovia.android.waitFor
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.network.TlsEnforcingHttpStack
import com.tordaza.network.UploadManager
import com.tordaza.network.VideoUploadRequest
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadTest : TordaZaTest() {
    @Test
    fun onDemandSessionsAreSentWhenAskedFailuresKeptAndNothingGoesOffline() {
        val config = server.app("vk").apply { addProperty("onDemand", true) }
        startRecording()
        TordaZa.logEvent("paid", hashMapOf<String, Any>("amount" to "12"))
        val key = manager.session.sessionId
        TordaZa.stopRecording()
        val store = OnDemandSessionStore(app)
        fun status() = store.apply { openDatabase() }.getSessionStatus(key).also { store.closeDatabase() }
        assertEquals(0, status())

        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        var uploadsQueued = 0
        UploadManager.getInstance(app).queue.addRequestEventListener { request, _ -> if (request is VideoUploadRequest) uploadsQueued++ }
        connectivity.setActiveNetworkInfo(null)
        TordaZa.processAllOnDemandSessions()
        assertEquals(0, uploadsQueued)
        assertEquals(0, status())

        connectivity.setActiveNetworkInfo(network)
        server.apps.remove("vk")
        TordaZa.processAllOnDemandSessions()
        waitFor("the refused upload") { status() == 5 }

        server.apps["vk"] = config
        TordaZa.processAllOnDemandSessions()
        waitFor("the upload") { status() == 3 }
        val upload = server.sessions.single()
        assertEquals("true", upload.headers["x-misarix-ondemandsession"])
        assertEquals("vk", upload.params["versionKey"])
        val event = upload.events.getAsJsonArray("eventList")[0].asJsonObject
        assertEquals("paid", event["name"].asString)
        assertEquals("12", event.getAsJsonObject("data")["amount"].asString)
        assertTrue(store.getEventsForSession(key) == null)
        assertFalse(File("$key.zip").exists())
    }

    @Test
    fun httpsUploadConnectionsKeepThePlatformsHostnameCheck() {
        val create = TlsEnforcingHttpStack::class.java.getDeclaredMethod("createConnection", URL::class.java).apply { isAccessible = true }
        val connection = create.invoke(TlsEnforcingHttpStack(UploadManager.getInstance(app)), URL("https://127.0.0.1/upload")) as HttpsURLConnection
        assertSame(HttpsURLConnection.getDefaultHostnameVerifier(), connection.hostnameVerifier)
    }
}
