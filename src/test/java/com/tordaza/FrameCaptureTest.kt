package com.tordaza

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameCaptureTest : TordaZaTest() {
    @Test
    fun framesAreAThirdOfTheWindowWithADialogDimmedOverTheActivity() {
        startRecording()
        val activity = launch()
        val frame = nextFrame()
        val decor = activity.window.decorView
        assertEquals(decor.width / 3, frame.width)
        assertEquals(decor.height / 3, frame.height)
        assertEquals(Color.RED, frame.colourAt(activity.title), 60)

        val box = View(activity).apply { setBackgroundColor(Color.BLUE); minimumWidth = 120; minimumHeight = 120 }
        Dialog(activity).apply { setContentView(box); window!!.setLayout(120, 120); window!!.setDimAmount(0.5f); show() }
        idleFor(100)
        val dimmed = nextFrame()
        assertTrue(Color.red(dimmed.colourAt(activity.title)) in 90..170)
        assertEquals(Color.BLUE, dimmed.colourAt(box), 60)
    }

    @Test
    fun sensitiveViewsTextInputsAndWebPageFieldsAreBlackedOut() {
        startRecording()
        val activity = launch()
        val page = object : WebView(activity) {
            override fun getProgress() = 100
        }
        (activity.title.parent as LinearLayout).addView(page, LinearLayout.LayoutParams(300, 90))
        TordaZa.markSensitiveView(activity.title)
        var frame = nextFrame()
        assertTrue(isBlack(frame.colourAt(activity.title)))
        assertTrue(isBlack(frame.colourAt(activity.field)))

        val script = shadowOf(page).lastEvaluatedJavascript
        assertTrue(script.startsWith("javascript:(function(){") && script.contains("input"))
        // The script's answer for a page with one field in its top-left corner, 150 by 45 CSS pixels.
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("[[0,0,150,45]]")
        TordaZa.unmarkSensitiveView(activity.title)
        frame = nextFrame()
        assertFalse(isBlack(frame.colourAt(activity.title)))
        val at = IntArray(2).also { page.getLocationOnScreen(it) }
        assertTrue(isBlack(frame.getPixel((at[0] + 75) / 3, (at[1] + 22) / 3)))
        assertFalse(isBlack(frame.getPixel((at[0] + 225) / 3, (at[1] + 22) / 3)))
    }

    private fun assertEquals(expected: Int, actual: Int, tolerance: Int) {
        for (shift in intArrayOf(16, 8, 0)) {
            val difference = Math.abs((expected shr shift and 0xff) - (actual shr shift and 0xff))
            assertTrue("colour ${Integer.toHexString(actual)} is not ${Integer.toHexString(expected)}", difference <= tolerance)
        }
    }
}
