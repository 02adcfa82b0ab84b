package com.tordaza

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.prirovia.android.waitFor
import com.tordaza.bridge.UEPlatformPluginManager
import com.tordaza.services.recording.RecordingManager
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.tordaza.TordaZaServer

/** Each TordaZa test runs against its own server stand-in, which the "tordaza.server" setting points the SDK at. */
abstract class TordaZaTest {
    val server = TordaZaServer()
    val app: Application get() = RuntimeEnvironment.getApplication()
    val manager: RecordingManager get() = RecordingManager.getInstance()

    @Before
    fun startServer() {
        System.setProperty("tordaza.server", server.start(0))
    }

    @After
    fun stopServer() {
        TordaZa.stopRecording()
        UEPlatformPluginManager.getInstance().bridges.clear()
        server.stop()
        System.clearProperty("tordaza.server")
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Starts recording as MisaRix does and waits for the config's answer. */
    fun startRecording(versionKey: String = "vk") {
        server.app(versionKey)
        TordaZa.startRecording(app, versionKey)
        waitFor("the config") { RecordingManager.getInstance()?.config != null }
    }

    val sessionFolder: File get() = File(manager.session.filePath)

    fun frames(folder: File = sessionFolder): List<File> = folder.listFiles { f -> f.name.endsWith(".jpg") }.orEmpty().toList()

    fun launch(): ScreenActivity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
}

/** A screen of the app: a white page with a title and a text field. */
class ScreenActivity : Activity() {
    lateinit var title: TextView
    lateinit var field: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = TextView(this).apply { text = "Pay now"; setBackgroundColor(Color.RED); height = 150 }
        field = EditText(this).apply { setText("1234"); setBackgroundColor(Color.GREEN); height = 150 }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(title)
            addView(field)
        })
    }
}

/** The frames of a folder in the order they were taken. */
fun framesInOrder(folder: File): List<File> =
    folder.listFiles { f -> f.name.endsWith(".jpg") }.orEmpty().sortedBy { it.name.removeSuffix(".jpg").toInt() }

/** The colour of a frame (a third of the screen) at the centre of a view. */
fun Bitmap.colourAt(view: View): Int {
    val at = IntArray(2).also { view.getLocationOnScreen(it) }
    return getPixel((at[0] + view.width / 2) / 3, (at[1] + view.height / 2) / 3)
}

fun isBlack(colour: Int) = Color.red(colour) < 40 && Color.green(colour) < 40 && Color.blue(colour) < 40

/** Waits for a frame taken after this call and reads it. */
fun TordaZaTest.nextFrame(): Bitmap {
    val taken = frames().size
    idleFor(600)
    waitFor("a new frame") { frames().size > taken }
    val bytes = framesInOrder(sessionFolder).last().readBytes()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/** No frame is taken for a while. */
fun TordaZaTest.assertNoNewFrames() {
    Thread.sleep(200)
    idleFor(10)
    val taken = frames().size
    idleFor(1200)
    Thread.sleep(200)
    assertEquals(taken, frames().size)
}
