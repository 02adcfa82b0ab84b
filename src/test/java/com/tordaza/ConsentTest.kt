package com.tordaza

import android.content.DialogInterface
import com.prirovia.android.waitFor
import com.tordaza.ui.UEConsentActivity
import com.tordaza.utilities.ConsentStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConsentTest : TordaZaTest() {
    private fun answerConsent(button: Int) {
        Robolectric.buildActivity(UEConsentActivity::class.java).setup()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        idleFor(10)
    }

    @Test
    fun cancelOptsOutAndDropsTheSessionAllowOptsBackIn() {
        startRecording()
        val folder = sessionFolder
        answerConsent(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(ConsentStorage.isConsentGiven(app))
        assertNull(manager.session)
        assertFalse(folder.exists())

        val first = manager.config
        TordaZa.startRecording(app, "vk")
        waitFor("the second config") { manager.config !== first }
        assertNull(manager.session)

        answerConsent(DialogInterface.BUTTON_POSITIVE)
        assertTrue(ConsentStorage.isConsentGiven(app))
        assertNotNull(manager.session)
    }
}
