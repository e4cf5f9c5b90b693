/*
 * Drives the dashboard and advanced tuning pages through the Screen helper. It checks the
 * preference key and unit of each control, the haptic effect each one plays, and the refresh
 * broadcasts sent to apps in scope. Before each test the scope file whitelists one package, so
 * refreshedPackages, read from Robolectric's recorded broadcasts, should name only it. The
 * all-mode test rewrites the file and installs apps to see every installed package refreshed. The
 * last test calls HapticFeedbackEngine directly to check its one-shot fallbacks.
 */
package app.haptic

import android.content.Context
import android.os.VibrationEffect
import android.os.VibratorManager
import android.os.vibrator.PrebakedSegment
import app.audio.track.EngineConfig
import app.haptics.HapticSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.Screen
import support.VibratorRecord
import support.awaitTrue
import support.installApp

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class SettingsAppTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)
    private val vibrator get() = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator

    private fun refreshedPackages() = shadowOf(app).broadcastIntents
        .filter { it.action == HapticSupport.ACTION_REFRESH }.map { it.`package` }

    /** The predefined effect the vibrator played last, or -1. */
    private fun playedEffect(): Int = (VibratorRecord.segments().lastOrNull() as? PrebakedSegment)?.effectId ?: -1

    @Before
    fun scope() {
        WhitelistStore.scopeFile().apply { parentFile!!.mkdirs() }.writeText("mode=whitelist\ncom.example.a\n")
    }

    @Test
    fun dashboardChangesAreSavedUnderTheirKeysAndRefreshedToTheScope() {
        val screen = Screen()
        assertTrue(screen.has("音乐触感"))
        screen.tap("强制默认幅度")
        screen.tap("低音")
        screen.tap("强劲")
        screen.dragSlider("触感强度", "0.80", 0.8f, 0.2f)
        // Saves are not immediate, so the test waits for the last-tapped style before checking the
        // earlier taps.
        awaitTrue("the settings are saved") { prefs.getString("style_preset", null) == "punchy" }
        assertTrue(prefs.getBoolean("force_default_amplitude", false))
        assertEquals(HapticPreset.BASS.ordinal, prefs.getInt("selected_preset", -1))
        // The dragged value is checked within 0.03 of the target, since a drag position maps to a
        // value only approximately.
        assertEquals(0.2f, prefs.getFloat("haptic_amplitude", 0f), 0.03f)
        // Several changes may each send a refresh; distinct shows that all of them went only to
        // the whitelisted package.
        assertEquals(listOf("com.example.a"), refreshedPackages().distinct())
        screen.settle()
        assertTrue(screen.has("0.20"))
    }

    @Test
    fun advancedTuningSavesEachValueInItsUnit() {
        val screen = Screen()
        screen.drag("基础", "高级")
        assertTrue(screen.has("高级调校"))
        screen.tap("高级调校")
        assertTrue(screen.has("高级合成调校"))
        // The midpoint of the attack slider is stored in seconds, 0.00505, and is shown later as
        // 5.05 ms.
        screen.tapSlider("冲击攻击时间", "1.50 ms", 0.5f)
        assertEquals(0.00505f, prefs.getFloat("synth_attack_impact", 0f), 0.0002f)
        screen.tapSlider("合成帧率", "60 Hz", 1.0f)
        // The far right of the frame-rate slider stores 120 Hz as an int.
        assertEquals(120, prefs.getInt("synth_rate_hz", 0))
        screen.tapSlider("LRA 谐振频率", "190 Hz", 0.0f)
        // The far left of the resonance slider stores about 150 Hz.
        assertEquals(150f, prefs.getFloat("synth_lra_f0", 0f), 1f)
        assertTrue(screen.has("5.05 ms"))
    }

    @Test
    fun controlsPlayTheirHapticEffect() {
        val screen = Screen()
        screen.tap("全频")
        // Each control plays its own predefined effect: a tick for the band choice, a double click
        // for the force switch.
        assertEquals(VibrationEffect.EFFECT_TICK, playedEffect())
        screen.tap("强制默认幅度")
        assertEquals(VibrationEffect.EFFECT_DOUBLE_CLICK, playedEffect())
        val master = screen.boundsOf("总开关")
        // The switch sits 80 px from the right edge, 14 px below the centre of its label.
        screen.tap(androidx.compose.ui.geometry.Offset(screen.scene.constraints.maxWidth - 80f, master.center.y + 14f))
        assertEquals(VibrationEffect.EFFECT_TICK, playedEffect())
        screen.tap(androidx.compose.ui.geometry.Offset(screen.scene.constraints.maxWidth - 80f, master.center.y + 14f))
        // The second toggle's heavy click is recorded only after the main looper has advanced 100
        // ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(VibrationEffect.EFFECT_HEAVY_CLICK, playedEffect())
    }

    @Test
    fun allModeRefreshesEveryInstalledAppBeforeTheScopePageIsOpened() {
        WhitelistStore.scopeFile().writeText("mode=all\n")
        // Clears the cached list of installed packages so the apps installed next are seen.
        installedPackageNames.value = null
        installApp("com.example.b", "B")
        installApp("com.example.c", "C")
        val screen = Screen()
        screen.tapSlider("触感强度", "0.80", 0.5f)
        awaitTrue("every installed app but this one is refreshed") { refreshedPackages().isNotEmpty() }
        // In all mode every installed package except this app is refreshed, even though the scope
        // page never loaded the list.
        assertEquals(setOf("com.example.b", "com.example.c"), refreshedPackages().toSet())
    }

    @Test
    fun feedbackFallsBackToOneShotsAndPlaysTheCrescendoInSteps() {
        val plain = HapticFeedbackEngine(vibrator, usePredefined = false)
        plain.perform(HapticEffect.HEAVY_TICK)
        // Without predefined effects a heavy tick becomes a 20 ms one-shot.
        assertEquals(20L, shadowOf(vibrator).milliseconds)
        plain.perform(HapticEffect.NONE)
        // NONE plays nothing, so the last recorded duration stays at 20.
        assertEquals(20L, shadowOf(vibrator).milliseconds)

        plain.perform(HapticEffect.CRESCENDO)
        // The crescendo plays in steps over time; after 150 ms the last recorded step is the 8 ms
        // one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
        assertEquals(8L, shadowOf(vibrator).milliseconds)
    }
}
