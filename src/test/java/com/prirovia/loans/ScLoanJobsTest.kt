package com.prirovia.loans

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsCallback
import com.google.gson.Gson
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.android.RecordingPromise
import com.prirovia.android.app
import com.prirovia.android.launchMain
import com.prirovia.android.loans.ScLoanModule
import com.prirovia.android.reactContext
import com.prirovia.loans.core.external.ScLoanEnvironment
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility
import com.prirovia.loans.features.ScLoanCustomTabActivity
import com.prirovia.loans.features.ScLoanProcessorActivity
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.loans.LoansServer.Interaction

@RunWith(RobolectricTestRunner::class)
class ScLoanJobsTest {
    private val server = startLoansServer()

    @After
    fun stop() {
        server.stop()
    }

    /** What the partner gets when the interaction ended well: the server's status of it. */
    private fun completed(promise: RecordingPromise): JSONObject {
        val (how, data) = promise.result()
        assertEquals("resolve", how)
        return JSONObject(data as String).also { assertEquals("COMPLETED", it.getString("status")) }
    }

    @Test
    fun setupFetchesTheConfigsAndAnswersTheVersion() {
        launchMain()
        val early = RecordingPromise()
        loans.triggerInteraction("any", early)
        assertEquals("2001", early.settled.single().first)

        server.lenders = listOf(mapOf("lender" to "Aurum", "displayName" to "Aurum Finance"))
        server.androidConfig = mapOf(
            "recommendedBrowsers" to listOf(mapOf("name" to "Kiwi", "packageName" to "com.kiwibrowser.browser", "priority" to 1)),
            "blacklistedBrowsers" to listOf(mapOf("name" to "Focus", "packageName" to "org.mozilla.focus", "priority" to 9))
        )
        val setup = RecordingPromise()
        loans.setup("acme", setup)
        val version = JSONObject(setup.result().second as String)
        assertEquals("3.1.1", version.getString("version"))
        assertEquals(66, version.getInt("versionCode"))
        assertEquals(listOf("com.kiwibrowser.browser"), ScLoanCompatibility.recommendedBrowsers.map { it.packageName })
        assertEquals(listOf("org.mozilla.focus"), ScLoanCompatibility.blacklistedBrowsers.map { it.packageName })
        assertEquals("Aurum Finance", ScLoanEnvironment.PRODUCTION.getLenderConfig("Aurum")?.displayName)
    }

    @Test
    fun platformInteractionOpensInACustomTabAndRelaysTheRedirect() {
        val browser = Browser("com.android.chrome", customTabs = true)
        server.interactions["t2"] = Interaction("loan_application", openPlatform = true, "Aurum", "PL")
        launchSetUp()
        val promise = RecordingPromise()
        loans.triggerInteraction("t2", promise)

        startedActivity<ScLoanProcessorActivity>()
        val tab = startedActivity<ScLoanCustomTabActivity>()
        val opened = nextStarted()
        assertEquals("com.android.chrome", opened.`package`)
        tab.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("scloan://interaction?success=true&code=200&message=loan_application+done")))

        assertEquals("Aurum", completed(promise).getString("lender"))
        assertEquals("loan_application done", server.interactions["t2"]!!.outcome!!["message"])
        assertEquals(1, browser.sessions.size)
    }

    @Test
    fun nonPlatformInteractionIsPostedAndRelayed() {
        server.interactions["t3"] = Interaction("withdraw", openPlatform = false, "Aurum", "PL")
        launchSetUp()
        val promise = RecordingPromise()
        loans.triggerInteraction("t3", promise)
        startedActivity<ScLoanProcessorActivity>()

        assertEquals("withdraw", completed(promise).getString("intent"))
        assertEquals("withdraw done", server.interactions["t3"]!!.outcome!!["message"])
    }

    @Test
    fun eachMethodRunsAnInteractionOfItsIntent() {
        server.lenders = listOf(mapOf(
            "lender" to "Aurum",
            "loaderTitleText" to mapOf("loan_application" to "Taking you to Aurum"),
            "loaderDescriptionText" to mapOf("loan_application" to "Finish your application there")
        ))
        server.androidConfig = mapOf("uiConfig" to mapOf("loansLoader" to mapOf("duration" to 1500)))
        server.interactions["apply"] = Interaction("loan_application", openPlatform = true, "Aurum", "PL")
        listOf("withdraw", "payment", "service").forEach { server.interactions[it] = Interaction(it, openPlatform = false) }
        launchSetUp()

        val applied = RecordingPromise()
        loans.apply("apply", applied)
        val loader = startedActivity<ScLoanProcessorActivity>().get()
        assertEquals("Taking you to Aurum", until { loader.requireViewById<TextView>(R.id.tv_redirecting_to_lender).text.ifEmpty { null } })
        assertEquals("Finish your application there", loader.requireViewById<TextView>(R.id.tv_redirection_description).text)
        assertEquals(View.VISIBLE, loader.requireViewById<View>(R.id.sc_loader_card).visibility)
        val tab = startedActivity<ScLoanCustomTabActivity>()
        nextStarted()
        tab.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("scloan://interaction?success=true&code=200&message=applied")))
        completed(applied)

        val methods = listOf<(String, RecordingPromise) -> Unit>(loans::withdraw, loans::pay, loans::service)
        methods.zip(listOf("withdraw", "payment", "service")).forEach { (method, token) ->
            val promise = RecordingPromise()
            method(token, promise)
            startedActivity<ScLoanProcessorActivity>()
            assertEquals(token, completed(promise).getString("intent"))
        }

        val wrongIntent = RecordingPromise()
        loans.pay("withdraw", wrongIntent)
        startedActivity<ScLoanProcessorActivity>()
        assertEquals("1003", wrongIntent.result().first)
    }

    @Test
    fun backInTheProcessorRelaysUserCancelled() {
        server.interactions["t5"] = Interaction("service", openPlatform = true)
        launchSetUp()
        val promise = RecordingPromise()
        loans.service("t5", promise)
        val processor = startedActivity<ScLoanProcessorActivity>().get()
        nextStarted() // the custom tab activity, which the person leaves before it opens
        processor.onBackPressedDispatcher.onBackPressed()

        assertEquals("1002", promise.result().first)
        assertEquals(1002.0, server.interactions["t5"]!!.outcome!!["code"])
    }

    @Test
    fun customTabsApiOpensTheUrlInThePreferredBrowserAndReportsNavigation() {
        val browser = Browser("org.example.browser", customTabs = true)
        launchMain()
        val preferred = RecordingPromise()
        loans.getPreferredCTBrowserPackage(preferred)
        assertEquals("resolve" to "org.example.browser", preferred.settled.single())

        val launched = RecordingPromise()
        loans.launchUrl("https://lender.example/apply", launched)
        launched.result()
        val opened = nextStarted()
        assertEquals("https://lender.example/apply", opened.dataString)
        assertEquals("org.example.browser", opened.`package`)
        browser.navigate(CustomTabsCallback.NAVIGATION_STARTED)
        browser.navigate(CustomTabsCallback.NAVIGATION_FINISHED)
        val events = until { reactContext.jsCalls.filter { it[2] == ScLoanModule.NAVIGATION_EVENT }.takeIf { it.size == 2 } }
        assertEquals(listOf(CustomTabsCallback.NAVIGATION_STARTED, CustomTabsCallback.NAVIGATION_FINISHED), events.map { it[3] })
    }

    @Test
    fun registerEventTracksTheInteractionInMixpanel() {
        server.interactions["t7"] = Interaction("withdraw", openPlatform = false, "Aurum", "PL")
        launchSetUp()
        val promise = RecordingPromise()
        loans.withdraw("t7", promise)
        startedActivity<ScLoanProcessorActivity>()
        completed(promise)

        loans.registerEvent("project-of-this-test", "Loans - Offer Viewed")
        MockWebServer().use { mixpanelServer ->
            mixpanelServer.enqueue(MockResponse().setBody("1"))
            MixpanelAPI.getInstance(app, "project-of-this-test", false).apply {
                setServerURL(mixpanelServer.url("").toString().trimEnd('/'))
                flush()
            }
            val form = mixpanelServer.takeRequest(20, TimeUnit.SECONDS)!!.body.readUtf8()
            val data = URLDecoder.decode(form.substringAfter("data="), "UTF-8")
            val events = JSONArray(String(Base64.getDecoder().decode(data)))
            val props = (0 until events.length()).map { events.getJSONObject(it) }
                .single { it.getString("event") == "Loans - Offer Viewed" }.getJSONObject("properties")
            assertEquals(
                listOf("acme", "3.1.1", "t7", "Aurum", "PL"),
                listOf("gatewayName", "SDK version", "interactionToken", "lender", "productType").map { props.getString(it) }
            )
        }
    }
}
