package one.upswing.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.prirovia.android.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun opensTheWebAppWithThePartnersSettings() {
        val activity = openSdk()
        assertEquals(0xFF112233.toInt(), activity.window.statusBarColor)
        assertEquals(activity.view(ViewIds.upswing_activity_container_layout), activity.host.view!!.parent)
        assertEquals("https://webapp.example/pciInput?partnerCode=$PARTNER", shadowOf(activity.host.webView).lastLoadedUrl)
        assertFalse(activity.page { isDeviceRooted() })
    }

    @Test
    fun deepLinkOpensItsRoute() {
        val activity = openSdk(deepLink = "partner://upswing?action=webview&redirect=cards/list")
        assertEquals("https://webapp.example/cards/list", shadowOf(activity.host.webView).lastLoadedUrl)
    }

    @Test
    fun backGoesBackInTheWebAppThenCloses() {
        val activity = openSdk()
        val webView = activity.host.webView!!
        // The web app went from its first page to another.
        shadowOf(webView).pushEntryToHistory(webView.url)
        shadowOf(webView).pushEntryToHistory("https://webapp.example/cards")
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("https://webapp.example/pciInput?partnerCode=$PARTNER" to false, webView.url to activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun longerSequencesKeepTheDefaultThenZeros() {
        assertEquals(listOf(1, 2, 3, 4, 0, 0), SequenceUtils.copyOfSequence(6).toList())
    }

    @Test
    fun offlineShowsTheErrorLayout() {
        val network = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        val activity = openSdk()
        assertEquals(View.VISIBLE, activity.view(ViewIds.no_intenert_error_layout).visibility)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        activity.view(ViewIds.retry_button).performClick()
        assertFalse(activity.isFinishing)
        network.setActiveNetworkInfo(online)
        activity.view(ViewIds.retry_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(activity.intent, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backFromTheOfflineLayoutFinishes() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = openSdk()
        activity.view(ViewIds.btn_go_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rootedDeviceIsRefused() {
        ShadowBuild.setTags("test-keys")
        val activity = openSdk()
        val error = activity.host.requireView()
        assertEquals("Rooted device not supported", (error.view(ViewIds.error_msg_tv) as android.widget.TextView).text)
        assertEquals(View.GONE, activity.host.webView!!.visibility)
        assertEquals(null, shadowOf(activity.host.webView).lastLoadedUrl)
        error.view(ViewIds.retry_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
