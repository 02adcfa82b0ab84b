package com.prirovia.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.clevertap.react.CleverTapModule
import com.facebook.react.bridge.BaseActivityEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchesWithTheBootThemeAndTheHostsModules() {
        val activity = launchMain()
        assertEquals(R.style.BootTheme, activity.themeResId)
        assertSame(activity, reactContext.currentActivity)
        assertEquals(
            listOf("ScLoanModule", "PriroviaGateway", "MisaRixModule", "AppNativeMeta", "OtpRetrieverModule", "PhoneNumberHintModule", "UpswingSdk"),
            reactContext.nativeModules.map { it.name },
        )
    }

    @Test
    fun deepLinkReachesCleverTap() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("prirovia://offers/42"))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        launchMain(link)
        assertEquals(link.data, CleverTapModule.getInitialUri())
    }

    @Test
    fun activityResultReachesTheModulesListeners() {
        val activity = launchMain()
        val results = mutableListOf<Triple<Activity?, Int, Int>>()
        reactContext.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                results += Triple(activity, requestCode, resultCode)
            }
        })
        activity.onActivityResult(7, Activity.RESULT_OK, Intent())
        assertEquals(listOf(Triple<Activity?, Int, Int>(activity, 7, Activity.RESULT_OK)), results)
    }
}
