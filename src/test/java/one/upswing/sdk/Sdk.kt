package one.upswing.sdk

import android.view.View
import com.google.gson.JsonParser
import com.prirovia.android.RecordingPromise
import com.prirovia.android.UpswingSdk.UpswingSdkModule
import com.prirovia.android.app
import com.prirovia.android.idleMain
import com.prirovia.android.module
import one.upswing.sdk.ui.UpswingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

const val PARTNER = "PARTNER1"

val upswingModule get() = module<UpswingSdkModule>("UpswingSdk")

/** Opens the SDK as JavaScript does, through the app's UpswingSdk module, and lets Android start its activity. */
fun openSdk(deepLink: String? = null, theme: String = "LIGHT"): UpswingActivity {
    val promise = RecordingPromise()
    upswingModule.open(PARTNER, "#112233", theme, deepLink, promise)
    check(promise.settled.single().first == "resolve") { promise.settled }
    val intent = shadowOf(app).nextStartedActivity
    return Robolectric.buildActivity(UpswingActivity::class.java, intent).setup().get().also { idleMain() }
}

val UpswingActivity.host get() = supportFragmentManager.fragments.single() as HostFragment

/** The object that the page reaches as window.AndroidBridge. */
val UpswingActivity.bridge get() = shadowOf(host.webView).getJavascriptInterface("AndroidBridge") as JSEntryPoint

/** Calls the bridge as the page does, from WebView's own thread, while the main thread runs what it posts. */
fun <T> UpswingActivity.page(call: JSEntryPoint.() -> T): T {
    var result: Result<T>? = null
    val bridge = bridge
    val thread = Thread { result = runCatching { bridge.call() } }.apply { start() }
    while (thread.isAlive) { idleMain(); thread.join(1) }
    return result!!.getOrThrow()
}

/** The data of the page's last event, which must be [type]: what the SDK last evaluated in the WebView, on the main thread. */
fun UpswingActivity.lastEvent(type: EventType): String {
    idleMain()
    val script = shadowOf(host.webView).lastEvaluatedJavascript
    val detail = JsonParser.parseString(script.substringAfter("{detail: ").removeSuffix("}))")).asJsonObject
    check(detail["event"].asString == type.name) { script }
    return detail["data"].asString
}


fun android.app.Activity.view(id: Int): View = findViewById(id)!!

fun View.view(id: Int): View = findViewById(id)!!
