package com.prirovia.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as Android started it for this test. */
val app: MainApplication
    get() = RuntimeEnvironment.getApplication() as MainApplication

/** Launches MainActivity from the launcher, as a person tapping the app's icon does. */
fun launchMain(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/** The React context that the app's host built, with the native modules of its packages. */
val reactContext: ReactContext
    get() = app.reactNativeHost.reactInstanceManager.apply { createReactContextInBackground() }.currentReactContext!!

/** A native module as JavaScript reaches it, by its name. */
@Suppress("UNCHECKED_CAST")
fun <T> module(name: String): T = reactContext.getNativeModule(name) as T

/** Runs what was posted to the main thread. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main thread until the condition holds, as answers arrive on other threads. */
fun waitFor(what: String, condition: () -> Boolean) {
    repeat(300) {
        idleMain()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** A page's request for [url], as a WebView hands it to its client. */
fun pageRequest(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** Runs the main thread until Play services' background work has settled the promise. */
fun RecordingPromise.await(): RecordingPromise = apply {
    repeat(100) {
        idleMain()
        if (settled.isNotEmpty()) return this
        Thread.sleep(20)
    }
}

/** A JavaScript promise as the bridge hands it to a module: it keeps how it was settled. */
class RecordingPromise : Promise {
    val settled = mutableListOf<Pair<String, Any?>>()

    override fun resolve(value: Any?) {
        settled += "resolve" to value
    }

    override fun reject(throwable: Throwable) {
        settled += "reject" to throwable
    }

    override fun reject(code: String, message: String?) {
        settled += code to message
    }
}
