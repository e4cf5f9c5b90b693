/*
 * Produces screenshots rather than assertions. One Screen is reused for every tab and tap, so each
 * saved image shows the state left by all the earlier taps.
 */
package examples

import androidx.compose.ui.geometry.Offset
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen

/**
 * The app start: MainActivity under Robolectric on a phone-sized screen. Writes the screen of
 * each tab (picked in the tab dock) as a PNG under target/screens; with -Dtap=x,y (pixels,
 * several as x,y;x,y) it then taps those points and writes the screen after each tap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class AppLauncher {
    private val out = File("target/screens").apply { mkdirs() }

    private fun Screen.save(name: String) {
        // 60 frames of 16 ms each let animations started by the last tap run out before the image
        // is taken.
        settle(60)
        val image = scene.render()
        File(out, "$name.png").writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("screen $name: ${File(out, "$name.png")} (${image.width}x${image.height})")
    }

    @Test
    fun run() {
        val screen = Screen()
        // Tabs are found by their shown labels, so these strings must match the dock's text
        // exactly.
        for ((tab, label) in listOf("dashboard" to "仪表盘", "scope" to "作用域", "console" to "控制台", "about" to "关于")) {
            screen.tap(label)
            screen.save("tab-$tab")
        }
        // An unset or blank tap property does nothing; any other value must be x,y pairs of
        // numbers, or the destructuring or toFloat throws.
        System.getProperty("tap")?.takeIf { it.isNotBlank() }?.split(';')?.forEachIndexed { i, point ->
            val (x, y) = point.split(',').map { it.trim().toFloat() }
            screen.tap(Offset(x, y))
            // Tap screenshots are numbered from 1.
            screen.save("tap-${i + 1}")
        }
    }
}
