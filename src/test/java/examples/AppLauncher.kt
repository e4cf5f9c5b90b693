package examples

import androidx.compose.ui.ImageComposeScene
import com.talleria.musichaptics.MainActivity
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scene: ImageComposeScene = activity.composeScene!!
        val image = scene.render()
        val out = File("target/screens").apply { mkdirs() }
        File(out, "main.png").writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("rendered ${image.width}x${image.height}")
    }
}
