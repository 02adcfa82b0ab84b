package com.prirovia.loans

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsService
import com.prirovia.android.RecordingPromise
import com.prirovia.android.app
import com.prirovia.android.launchMain
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.external.ScLoanError
import com.prirovia.loans.core.external.ScLoanInfo
import com.prirovia.loans.core.external.ScLoanResultContract
import com.prirovia.loans.core.external.ScLoanSuccess
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility.BrowserInfo
import com.prirovia.loans.features.ScLoanCustomTabActivity
import com.prirovia.loans.features.ScLoanProcessorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.loans.LoansServer.Interaction

@RunWith(RobolectricTestRunner::class)
class ScLoanRulesTest {
    private val server = startLoansServer()

    @After
    fun stop() {
        server.stop()
    }

    /** Triggers the interaction and opens the processor and the custom-tab activity as Android does. */
    private fun triggerToTheTab(token: String, promise: RecordingPromise) = run {
        loans.triggerInteraction(token, promise)
        startedActivity<ScLoanProcessorActivity>()
        startedActivity<ScLoanCustomTabActivity>()
    }

    @Test
    fun preferredBrowserIsTheDefaultThenTheRecommendedThenAnyWithCustomTabs() {
        ScLoanCompatibility.recommendedBrowsers = listOf(BrowserInfo("Samsung", "samsung", 2), BrowserInfo("Chrome", "chrome", 1))
        ScLoanCompatibility.blacklistedBrowsers = listOf(BrowserInfo("Focus", "focus", 9))
        fun preferred(default: String?, vararg withTabs: String) =
            ScLoanCompatibility.Info(false, default, withTabs.toList(), withTabs.toList()).preferredCTBrowser()

        assertEquals("kiwi", preferred("kiwi", "samsung", "chrome", "kiwi"))
        assertEquals("chrome", preferred("focus", "samsung", "focus", "chrome"))
        assertEquals("samsung", preferred(null, "kiwi", "samsung"))
        assertEquals("kiwi", preferred(null, "focus", "kiwi"))
        assertNull(preferred(null, "focus"))
        assertEquals("com.android.chrome", com.prirovia.loans.features.ScCustomTabsApi.getPreferredCTBrowserPackage(app))
    }

    @Test
    fun platformOpensInTheBrowserWhenNoCustomTabBrowserIsUsable() {
        val focus = Browser("org.mozilla.focus", customTabs = true)
        server.androidConfig = mapOf("blacklistedBrowsers" to listOf(mapOf("name" to "Focus", "packageName" to "org.mozilla.focus", "priority" to 1)))
        server.interactions["t"] = Interaction("payment", openPlatform = true)
        launchSetUp()
        val promise = RecordingPromise()
        val tab = triggerToTheTab("t", promise)

        val opened = nextStarted()
        assertEquals(Intent.ACTION_VIEW to null, opened.action to opened.`package`)
        assertEquals(0, focus.sessions.size)
        tab.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("scloan://interaction?success=true&code=200&message=paid")))
        assertEquals("resolve", promise.result().first)
    }

    @Test
    fun thePlatformsFailuresReachThePartner() {
        val browser = Browser("com.android.chrome", customTabs = true)
        server.interactions["declined"] = Interaction("loan_application", openPlatform = true)
        server.interactions["hidden"] = Interaction("loan_application", openPlatform = true)
        launchSetUp()

        val declined = RecordingPromise()
        val tab = triggerToTheTab("declined", declined)
        nextStarted()
        tab.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("scloan://interaction?success=false&code=4001&message=declined")))
        assertEquals("4001" to "declined", declined.result())

        val hidden = RecordingPromise()
        triggerToTheTab("hidden", hidden)
        nextStarted()
        browser.navigate(CustomTabsCallback.TAB_HIDDEN)
        assertEquals("1002", hidden.result().first)
        assertEquals(false, server.interactions["hidden"]!!.outcome!!["success"])
    }

    @Test
    fun aDeviceWithoutBrowsersGetsNoCompatibleBrowsersFound() {
        shadowOf(app).checkActivities(true)
        server.interactions["t"] = Interaction("loan_application", openPlatform = true)
        launchSetUp()
        val promise = RecordingPromise()
        triggerToTheTab("t", promise)

        assertEquals("1004", promise.result().first)
        assertNull(server.interactions["t"]!!.outcome)
    }

    @Test
    fun aBrowserWhoseTabServiceCannotBeBoundStillOpensTheUrl() {
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        launchMain()
        val launched = RecordingPromise()
        loans.launchUrl("https://lender.example/apply", launched)
        assertEquals("resolve", launched.result().first)
        assertEquals("https://lender.example/apply", nextStarted().dataString)
    }

    @Test
    fun anUnknownInteractionIsRefused() {
        var refusal: ScLoanError? = null
        ScLoan.triggerInteraction(launchSetUp(), ScLoanInfo("unknown"), object : ScLoanResultContract<ScLoanSuccess> {
            override fun onSuccess(response: ScLoanSuccess) = Unit
            override fun onFailure(error: ScLoanError) { refusal = error }
        })
        startedActivity<ScLoanProcessorActivity>()

        val error = until { refusal }
        assertEquals(1001 to """{"code":401,"message":"Unknown interaction"}""", error.code to error.data)
    }
}
