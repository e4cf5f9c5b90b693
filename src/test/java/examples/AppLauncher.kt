package examples

import android.os.Looper
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import com.talleria.musichaptics.MainActivity
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app start: MainActivity under Robolectric on a phone-sized screen; writes the screens as PNG files
 * under target/screens. -Dtap=x,y (pixels, repeatable as x,y;x,y) taps those points first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class AppLauncher {
    private lateinit var scene: ImageComposeScene
    private val out = File("target/screens").apply { mkdirs() }

    private var frameNanos = 0L

    /** Runs the main looper and a second of frames, so animations finish. */
    private fun settle() {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            frameNanos += 16_000_000L
            scene.render(frameNanos)
            Thread.sleep(5)
        }
    }

    private fun save(name: String) {
        settle()
        val image = scene.render(frameNanos)
        File(out, "$name.png").writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("screen $name: ${File(out, "$name.png")} (${image.width}x${image.height})")
    }

    private fun tap(x: Float, y: Float) {
        scene.sendPointerEvent(PointerEventType.Press, Offset(x, y), type = PointerType.Touch)
        settle()
        scene.sendPointerEvent(PointerEventType.Release, Offset(x, y), type = PointerType.Touch)
        settle()
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        scene = activity.composeScene!!
        save("start")
        System.getProperty("tap")?.takeIf { it.isNotBlank() }?.split(';')?.forEachIndexed { i, point ->
            val (x, y) = point.split(',').map { it.trim().toFloat() }
            tap(x, y)
            save("tap-${i + 1}")
        }
    }
}
