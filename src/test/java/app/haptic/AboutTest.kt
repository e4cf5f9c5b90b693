/*
 * Drives the About tab of the full app through the Screen helper on a fixed phone-sized
 * configuration. It checks that the hardware, root and direct-drive node probes replace the seeded
 * preferences with what the test device offers. It also checks that each About action has its
 * visible effect: the fingerprint reveal, the group-number copy and the project link.
 */
package app.haptic

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.audio.track.EngineConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.Screen
import support.awaitTrue

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class AboutTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun hardwareCardCalibrationAndAboutActions() {
        val prefs = app.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)
        // Seeds a granted root flag and a cached node path so the probes can be seen overwriting
        // them; commit rather than apply makes the values readable before the screen starts.
        prefs.edit().putBoolean("root_granted", true).putString("direct_drive_nodes", "/sys/class/leds/vibrator/activate").commit()
        val screen = Screen()
        screen.tap("关于")
        // The probe finishes some time after the tab opens, so awaitTrue keeps settling the screen
        // between tries.
        awaitTrue("the probe shows its result") { screen.settle(); screen.has("机型配置：F170_D038_R55") }
        assertTrue(screen.has("Root：未授权"))
        // The root check finds no root and writes the flag as false; reading with a default of
        // true shows the key was written false, not removed.
        assertFalse(prefs.getBoolean("root_granted", true))
        awaitTrue("the node probe shows its result") { screen.settle(); screen.has("直驱节点：未发现") }
        // One calibration text must carry both values for the probed profile, not two separate
        // lines.
        assertTrue(screen.texts().any { it.contains("最小间隔 54 ms") && it.contains("191/255") })

        // The fingerprint stays masked until its masked label is tapped.
        screen.tap("设备指纹：••••••（点按显示）")
        assertTrue(screen.has("设备指纹：" + Build.FINGERPRINT))

        screen.tap("复制群号")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456789", clip.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())

        assertTrue(screen.has("1.0"))

        screen.tap("项目主页")
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // returns the view intent that the project-page button fired.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://dev.example/MusicHaptics", opened.dataString)
    }
}
