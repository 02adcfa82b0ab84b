package com.prirovia.gateway

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.example.GatewayGraph
import com.example.InterceptorConfig
import com.prirovia.android.PriroviaGateway.PriroviaGatewayModule
import com.prirovia.android.RecordingPromise
import com.prirovia.android.idleMain
import com.prirovia.android.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import servers.gateway.GatewayServer

/** The gateway server stand-in on this machine, with the SDK pointed at it and its graph made anew. */
fun startGateway(): GatewayServer = GatewayServer().also { useGatewayAt(it.start()) }

/** Points the SDK at the server at [url], its graph made anew. */
fun useGatewayAt(url: String) {
    System.setProperty(InterceptorConfig.BASE_URL_PROPERTY, url)
    GatewayGraph::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

val gateway: PriroviaGatewayModule get() = module("PriroviaGateway")

/** Runs the main thread until [done] holds (the SDK's calls run on background threads), for up to 30 s. */
fun awaitUntil(done: () -> Boolean) {
    repeat(1500) {
        idleMain()
        if (done()) return
        Thread.sleep(20)
    }
    error("timed out")
}

fun RecordingPromise.settledAs(): Pair<String, Any?> = apply { awaitUntil { settled.isNotEmpty() } }.settled.single()

/** Starts the activity that [from] asked Android to start, as Android would. */
@Suppress("UNCHECKED_CAST")
fun startNextController(from: Activity): ActivityController<Activity> {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
}

fun startNext(from: Activity): Activity = startNextController(from).get()

fun nextScreen(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className?.substringAfterLast('.')

fun webViewOf(activity: Activity, id: Int) = shadowOf(activity.requireViewById<WebView>(id))

/** A session for a user of [broker] on the stand-in, as the partner's app starts it. */
fun GatewayServer.session(broker: String? = "kite", token: String = "auth-1"): GatewayServer.User {
    val user = GatewayServer.User(broker).also { users[token] = it }
    gateway.setConfigEnvironment("production", "prirovia-test", false, RecordingPromise())
    RecordingPromise().also { gateway.init(token, it) }.settledAs()
    return user
}

/** Triggers [transactionId] from [main] through the module, and runs the loader until it hands on to the next screen. */
fun openTransaction(main: Activity, transactionId: String, mf: Boolean = false): Pair<RecordingPromise, Activity> {
    val promise = RecordingPromise()
    while (shadowOf(main).nextStartedActivity != null) continue
    if (mf) gateway.triggerMfTransaction(transactionId, promise) else gateway.triggerTransaction(transactionId, promise)
    awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
    startNext(main)
    awaitUntil { shadowOf(main).peekNextStartedActivity() != null || promise.settled.isNotEmpty() }
    if (shadowOf(main).peekNextStartedActivity() == null) return promise to main
    return promise to startNext(main)
}
