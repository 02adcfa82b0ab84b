/*
 * Launches Custom Tabs pinned to a preferred browser package and, when a service session exists,
 * records its navigation events. create() suspends until the service connects, binding fails or
 * skipping is requested, and then returns an instance. The session callback appends each event to
 * the instance's eventsList and pushes it to navigationEventFlow. It emits onFirstPageLoad, with
 * the event names seen so far, on the first NAVIGATION_FINISHED or after a delay when no finish
 * was recorded. isFirstPageLoadEventFired is shared by both paths and keeps that emission to one
 * per instance.
 */
package com.prirovia.loans.features

import android.content.ComponentName
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirovia.loans.R
import com.prirovia.loans.core.external.delayOnLifecycle
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor is private, so instances come only from create().
 */
class ScCustomTabsApi private constructor(
    private val context: Context,
    private val session: CustomTabsSession?,
    @Suppress("MemberVisibilityCanBePrivate") val navigationEventFlow: LiveData<Int>,
    @Suppress("MemberVisibilityCanBePrivate") val onFirstPageLoad: LiveData<List<String>>
) {

    /**
     * Filled by the session callback in arrival order and never cleared, so it holds every event
     * since the session began.
     */
    internal val eventsList: MutableList<Int> = mutableListOf()
    /**
     * Read and set by both the immediate path and the delayed path in the callback, so
     * onFirstPageLoad fires at most once per instance.
     */
    internal var isFirstPageLoadEventFired: Boolean = false

    /**
     * Turns event codes into readable names; a code not listed here becomes its number as text, so
     * 7 yields "7".
     */
    internal fun getMarketingEventsList() = eventsList.map {
        when (it) {
            CustomTabsCallback.NAVIGATION_STARTED -> "NAVIGATION_STARTED"
            CustomTabsCallback.NAVIGATION_FINISHED -> "NAVIGATION_FINISHED"
            CustomTabsCallback.NAVIGATION_FAILED -> "NAVIGATION_FAILED"
            CustomTabsCallback.NAVIGATION_ABORTED -> "NAVIGATION_ABORTED"
            CustomTabsCallback.TAB_SHOWN -> "TAB_SHOWN"
            CustomTabsCallback.TAB_HIDDEN -> "TAB_HIDDEN"
            else -> "$it"
        }
    }

    /**
     * Returns true when NAVIGATION_FINISHED appears anywhere in the list; an empty list gives
     * false.
     */
    internal fun isNavigationFinished(): Boolean
    {
        val firstEvent = eventsList.firstOrNull()
        return firstEvent == CustomTabsCallback.NAVIGATION_FINISHED || eventsList.contains(CustomTabsCallback.NAVIGATION_FINISHED)
    }

    /**
     * Styles the tab with a toolbar colour, a back arrow as the close icon, a URL bar that hides
     * on scroll, and the same animation pair for entry and exit.
     */
    private fun CustomTabsIntent.Builder.priroviaCustomise(): CustomTabsIntent.Builder {
        val backArrow = BitmapFactory.decodeResource(context.resources, R.drawable.baseline_arrow_back_white_24dp)
        this.setUrlBarHidingEnabled(true)

        val defaultColors = CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.colorTabPrimary)).build()

        this.setDefaultColorSchemeParams(defaultColors)
        this.setCloseButtonIcon(backArrow)
        this.setStartAnimations(context, R.anim.slide_in_right, android.R.anim.fade_out)
        this.setExitAnimations(context, R.anim.slide_in_right, android.R.anim.fade_out)

        return this
    }

    /**
     * This method launches a Custom Tab to load a url.
     *
     * @param url url to be loaded.
     */
    fun launchUrl(url: String) {
        // Without a session the builder has no callback, so no events are recorded for this tab.
        val customTabsIntent = session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
        customTabsIntent.priroviaCustomise().build().apply {
            // Pins the intent to the preferred Custom Tabs browser rather than letting the system
            // pick one.
            intent.setPackage(getPreferredCTBrowserPackage(context))
            launchUrl(context, Uri.parse(url))
        }
    }

    /**
     * This companion object creates a new [ScCustomTabsApi] instance that can be used to launch Custom Tabs in your app.
     *
     * @param owner instance of the caller Activity
     * @param canSkipServiceConnection option to bypass service connection, a [ScCustomTabsApi] instance without session is created.
     *
     * @param firstLoadAwaitDuration the delay after each navigation event after which the first page load is reported,
     * if it was not reported yet and navigation has not finished.
     */
    companion object {
        /**
         * Resumes through one of three paths: skip requested, service connected, or bind refused.
         */
        suspend fun create(owner: ComponentActivity, canSkipServiceConnection: Boolean = false, firstLoadAwaitDuration: Long = 3000): ScCustomTabsApi =
            suspendCancellableCoroutine { coroutineContinuation ->
                val navigationEventFlow: MutableLiveData<Int> = MutableLiveData()
                val onFirstPageLoad: MutableLiveData<List<String>> = MutableLiveData()

                // Kept as a var because the connection replaces it; the callback reads the var on
                // each event, so events land on the instance that was handed back.
                var scCustomTabsApi = ScCustomTabsApi(owner, null, navigationEventFlow, onFirstPageLoad)

                // Skipping returns an instance without a session, so its LiveData never emits.
                if (canSkipServiceConnection) {
                    // The isActive guards stop a second resume or a resume after cancellation,
                    // since resuming twice throws.
                    if (coroutineContinuation.isActive) coroutineContinuation.resume(scCustomTabsApi)
                    return@suspendCancellableCoroutine
                }

                val customTabsCallback: CustomTabsCallback = object : CustomTabsCallback() {
                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        scCustomTabsApi.eventsList.add(navigationEvent)
                        navigationEventFlow.value = navigationEvent

                        // On the first finish the list is reported at once; e.g. [STARTED,
                        // FINISHED] becomes ["NAVIGATION_STARTED", "NAVIGATION_FINISHED"].
                        if (navigationEvent == CustomTabsCallback.NAVIGATION_FINISHED && !scCustomTabsApi.isFirstPageLoadEventFired) {
                            onFirstPageLoad.value = scCustomTabsApi.getMarketingEventsList()
                            scCustomTabsApi.isFirstPageLoadEventFired = true
                        }

                        // Every event schedules this check. With the default 3000, a lone
                        // NAVIGATION_STARTED and no finish within 3000 ms emits
                        // ["NAVIGATION_STARTED"].
                        owner.delayOnLifecycle(firstLoadAwaitDuration) {
                            if (!(scCustomTabsApi.isNavigationFinished()) && !(scCustomTabsApi.isFirstPageLoadEventFired)) {
                                onFirstPageLoad.value = scCustomTabsApi.getMarketingEventsList()
                                scCustomTabsApi.isFirstPageLoadEventFired = true
                            }
                        }

                        super.onNavigationEvent(navigationEvent, extras)
                    }
                }

                val customTabsConnection: CustomTabsServiceConnection = object : CustomTabsServiceConnection() {
                    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                        // The new instance starts with an empty list and the flag unset, but
                        // shares both LiveData objects with the placeholder.
                        scCustomTabsApi = ScCustomTabsApi(owner, client.newSession(customTabsCallback), navigationEventFlow, onFirstPageLoad)
                        if (coroutineContinuation.isActive) coroutineContinuation.resume(scCustomTabsApi)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {}
                }

                // Registered before binding so the connection is released when the activity is
                // destroyed.
                owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) owner.unbindService(customTabsConnection)
                })
                // If the service cannot be bound, the caller still gets the session-less
                // placeholder.
                if (!CustomTabsClient.bindCustomTabsService(owner, getPreferredCTBrowserPackage(owner), customTabsConnection)) {
                    if (coroutineContinuation.isActive) coroutineContinuation.resume(scCustomTabsApi)
                }
            }

        /**
         * This method returns the install browser's package name which is to be used for Custom Tabs.
         *
         * @param context instance of the caller Fragment, Activity etc
         * @return package name which is to be used for Custom Tabs
         */
        fun getPreferredCTBrowserPackage(context: Context): String = ScLoanCompatibility.getInfo(context.packageManager).preferredCTBrowser()
            ?: ScLoanCompatibility.defaultCustomTabServiceBrowser.packageName
    }
}
