package com.tordaza

import android.os.SystemClock
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import android.view.View
import com.tordaza.database.OnDemandSessionStore
import com.tordaza.models.recording.enums.EventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GestureTest : TordaZaTest() {
    private lateinit var decor: View

    private fun touch(down: Long, at: Long, action: Int, vararg points: Pair<Int, Int>) {
        val properties = Array(points.size) { PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { PointerCoords().apply { x = points[it].first.toFloat(); y = points[it].second.toFloat(); pressure = 1f; size = 1f } }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, at, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun types() = OnDemandSessionStore(app).getEventsForSession(manager.session.sessionId).orEmpty().map { it.type }

    @Test
    fun tapsLongPressScrollAndPinchBecomeTheSessionsEvents() {
        startRecording()
        decor = launch().window.decorView
        var t = SystemClock.uptimeMillis()
        touch(t, t, MotionEvent.ACTION_DOWN, 50 to 50)
        touch(t, t + 50, MotionEvent.ACTION_UP, 50 to 50)
        idleFor(400)
        t = SystemClock.uptimeMillis()
        touch(t, t, MotionEvent.ACTION_DOWN, 60 to 60)
        touch(t, t + 50, MotionEvent.ACTION_UP, 60 to 60)
        touch(t + 150, t + 150, MotionEvent.ACTION_DOWN, 60 to 60)
        touch(t + 150, t + 200, MotionEvent.ACTION_UP, 60 to 60)
        idleFor(400)
        t = SystemClock.uptimeMillis()
        touch(t, t, MotionEvent.ACTION_DOWN, 70 to 70)
        idleFor(1000)
        touch(t, t + 1000, MotionEvent.ACTION_UP, 70 to 70)
        t = SystemClock.uptimeMillis()
        for ((i, y) in listOf(400, 350, 250, 150).withIndex()) {
            touch(t, t + 20L * i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 100 to y)
        }
        touch(t, t + 80, MotionEvent.ACTION_UP, 100 to 150)
        idleFor(400)
        t = SystemClock.uptimeMillis()
        touch(t, t, MotionEvent.ACTION_DOWN, 20 to 300)
        touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20 to 300, 220 to 300)
        touch(t, t + 30, MotionEvent.ACTION_MOVE, 10 to 300, 260 to 300)
        touch(t, t + 50, MotionEvent.ACTION_MOVE, 0 to 300, 300 to 300)
        touch(t, t + 70, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0 to 300, 300 to 300)
        touch(t, t + 80, MotionEvent.ACTION_UP, 0 to 300)
        idleFor(400)

        val events = OnDemandSessionStore(app).getEventsForSession(manager.session.sessionId)
        val types = events.map { it.type }
        for (type in listOf(EventType.SINGLE_TAP, EventType.DOUBLE_TAP, EventType.LONG_PRESS, EventType.SCROLL, EventType.PINCH)) {
            assertEquals("$type in $types", 1, types.count { it == type })
        }
        assertEquals(50f, events.first { it.type == EventType.SINGLE_TAP }.x)
        assertEquals("ScreenActivity", events.first().screenName)
    }

    @Test
    fun aScrollThatTheSystemCancelsEndsThereAndTheNextTapIsOnlyATap() {
        startRecording()
        decor = launch().window.decorView
        var t = SystemClock.uptimeMillis()
        for ((i, y) in listOf(400, 300, 200).withIndex()) {
            touch(t, t + 20L * i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 100 to y)
        }
        touch(t, t + 60, MotionEvent.ACTION_CANCEL, 100 to 200)
        assertEquals(listOf(EventType.SCROLL), types())
        t = SystemClock.uptimeMillis()
        touch(t, t, MotionEvent.ACTION_DOWN, 50 to 50)
        touch(t, t + 50, MotionEvent.ACTION_UP, 50 to 50)
        idleFor(400)
        assertEquals(listOf(EventType.SCROLL, EventType.SINGLE_TAP), types())
    }
}
