package ai.misarix.sdk

import ai.misarix.sdk.environment.Environment
import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.interfaces.SdkStatus
import ai.misarix.sdk.plug.activity.PlugActivity
import ai.misarix.sdk.plug.view.PlugWidget
import ai.misarix.sdk.security.AndroidKeyStoreCipher
import ai.misarix.sdk.store.SessionStore
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import com.prirovia.android.app
import com.prirovia.android.misarix.MisaRixModule
import com.prirovia.android.module
import com.prirovia.android.waitFor
import com.tordaza.TordaZa
import com.tordaza.services.recording.RecordingManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import servers.misarix.MisaRixServer
import servers.tordaza.TordaZaServer

/** Each test is a new start of the app, with MisaRix's and TordaZa's servers stand-ins, which the settings point the SDKs at. */
abstract class MisaRixTest {
    val server = MisaRixServer()
    val recordings = TordaZaServer()
    val misaRix: MisaRixModule get() = module("MisaRixModule")
    val prefs get() = app.getSharedPreferences("MISARIX_PREFERENCES", Context.MODE_PRIVATE)
    val manager: RecordingManager get() = RecordingManager.getInstance()

    @Before
    fun startServers() {
        FreshProcess.start()
        System.setProperty("misarix.api.host", server.start(0))
        System.setProperty("tordaza.server", recordings.start(0))
        recordings.app(APP_ID)
    }

    @After
    fun stopServers() {
        TordaZa.stopRecording()
        server.stop()
        recordings.stop()
        System.clearProperty("misarix.api.host")
        System.clearProperty("tordaza.server")
    }

    /** Configures the SDK as JavaScript does at the app's start; TordaZa's recording begins. */
    fun initialize(prefersDialogMode: Boolean = false) {
        misaRix.initialize(APP_ID, prefersDialogMode)
        waitFor("TordaZa's session") { RecordingManager.getInstance()?.session != null }
    }

    /** An anonymous user, identified with the server. */
    fun identify(userId: String = "u-1"): String {
        misaRix.setUserId(userId)
        waitFor("a token") { SdkContext.configuration.accessToken != null }
        return SdkContext.configuration.accessToken!!
    }

    /** The support widget's activity that the SDK started last, as Android starts it. */
    fun plugActivity(): PlugActivity {
        var started: Intent? = null
        waitFor("the widget's activity") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return Robolectric.buildActivity(PlugActivity::class.java, started).setup().get()
    }

    val PlugActivity.widget: PlugWidget get() = findViewById<PlugWidget>(ai.misarix.sdk.core.R.id.plug_widget)!!

    /** Posts a message to the SDK as the widget's page does. */
    fun PlugWidget.post(data: String) = WebViewCompat.LISTENERS[this]!!["MisaRixPlug"]!!
        .onPostMessage(this, WebMessageCompat(data), Uri.parse(SdkContext.environment.getUrl()), true, null)

    val PlugWidget.script: String get() = shadowOf(this).lastEvaluatedJavascript

    companion object {
        const val APP_ID = "app-misarix"
    }
}

/**
 * A new app process: MisaRix keeps its state in singletons, which Robolectric's class loader keeps from test to test.
 * SdkContext's lazy parts are made anew, from the initializers that they had before their first use.
 */
object FreshProcess {
    private val lazies = SdkContext::class.java.declaredFields.filter { Lazy::class.java.isAssignableFrom(it.type) }.map { field ->
        field.isAccessible = true
        val lazy = field.get(null)
        val initializer = lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        listOf(lazy, initializer, initializer.get(lazy)!!, value, value.get(lazy))
    }

    fun start() {
        for ((lazy, initializer, function, value, unset) in lazies) {
            (initializer as java.lang.reflect.Field).set(lazy, function)
            (value as java.lang.reflect.Field).set(lazy, unset)
        }
        for (singleton in listOf(SessionStore::class.java, AndroidKeyStoreCipher::class.java)) {
            singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MisaRixSdk.state = SdkStatus.UNINITIALIZED
        SdkContext.apply {
            environment = Environment.ProductionEnvironment
            dialogMode = false
            identifying.value = null
            pluginWidget = null
            pendingEvents.clear()
            linkHandler = null
            closeWidgetOnLink = false
        }
    }
}
