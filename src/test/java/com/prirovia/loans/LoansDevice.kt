package com.prirovia.loans

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import com.prirovia.android.RecordingPromise
import com.prirovia.android.app
import com.prirovia.android.launchMain
import com.prirovia.android.loans.ScLoanModule
import com.prirovia.android.module
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.external.ScLoanEnvironment
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import servers.loans.LoansServer

/** The loans module as JavaScript reaches it. */
val loans: ScLoanModule
    get() = module("ScLoanModule")

private val defaultBrowsers = ScLoanCompatibility.recommendedBrowsers to ScLoanCompatibility.blacklistedBrowsers

/** A new app process: the loans server stand-in on this machine, and the SDK that no partner has set up yet. */
fun startLoansServer(): LoansServer {
    ScLoan::class.java.getDeclaredField("scLoanConfig").apply { isAccessible = true }.set(ScLoan, null)
    ScLoanCompatibility.recommendedBrowsers = defaultBrowsers.first
    ScLoanCompatibility.blacklistedBrowsers = defaultBrowsers.second
    return LoansServer().also { ScLoanEnvironment.PRODUCTION.baseUrl = it.start() }
}

/** Runs the main thread, 50 ms of its clock at a time, until [done] gives a value (for 15 s at least). */
fun <T> until(done: () -> T?): T {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("Timed out")
}

/** How the promise was settled, once it is. */
fun RecordingPromise.result(): Pair<String, Any?> = until { settled.firstOrNull() }

/** The app on screen and the SDK set up for the gateway "acme". */
fun launchSetUp(): Activity {
    val main = launchMain()
    val setup = RecordingPromise()
    loans.setup("acme", setup)
    assertEquals("resolve", setup.result().first)
    return main
}

/** The intent of the activity that the app started next. */
fun nextStarted(): Intent = until { shadowOf(app).nextStartedActivity }

/** The activity of type [T] that the app started next, created and shown as Android does. */
inline fun <reified T : Activity> startedActivity(): ActivityController<T> {
    val intent = nextStarted()
    assertEquals(T::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup()
}

/** A browser installed on this device: it opens http links, and with [customTabs] it has a custom-tab service. */
class Browser(val packageName: String, customTabs: Boolean) {
    /** The custom-tab sessions that apps opened with this browser. */
    val sessions = mutableListOf<CustomTabsSessionToken>()

    init {
        val application = ApplicationInfo().also { it.packageName = packageName }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), ResolveInfo().apply {
            activityInfo = ActivityInfo().also { it.packageName = packageName; it.name = "Browser"; it.applicationInfo = application }
        })
        if (customTabs) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), ResolveInfo().apply {
                serviceInfo = ServiceInfo().also { it.packageName = packageName; it.name = "Tabs"; it.applicationInfo = application }
            })
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName), ComponentName(packageName, "Tabs"), TabsService().onBind(Intent())
            )
        }
    }

    /** The browser reports a navigation event of the page in its open tab. */
    fun navigate(event: Int) = sessions.last().callback!!.onNavigationEvent(event, null)

    private inner class TabsService : CustomTabsService() {
        override fun newSession(sessionToken: CustomTabsSessionToken) = sessions.add(sessionToken)
        override fun warmup(flags: Long) = true
        override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: MutableList<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = true
        override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
        override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = 0
        override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }
}
