/*
 * Covers paths that touch hardware. These are an engine in a hooked app vibrating through a bound
 * proxy service, profile matching from a vibrator's resonance and Q factor, the node probe when no
 * nodes exist, and the calibration panel's amplitude-mode line. The proxy test wraps the service
 * binder in a counting binder that Robolectric hands to bindService. The profile test uses a
 * context whose only vibrator is a hand-written Vibrator. The panel test renders CalibrationPanel
 * offscreen once per flag combination.
 */
package app.haptic

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import app.audio.track.EngineConfig
import app.haptic.device.DeviceProfile
import app.haptics.HapticSupport
import app.hook.RunnableTask
import com.talleria.musichaptics.MainHook
import com.talleria.musichaptics.VibrateProxyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.textsOf

@RunWith(RobolectricTestRunner::class)
class HardwareTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)
    private val vibrator get() = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator

    @Test
    fun hookedAppVibratesThroughTheBoundProxy() {
        // The real proxy binder; every transaction the counting binder receives is forwarded to
        // it.
        val proxy = Robolectric.buildService(VibrateProxyService::class.java).create().get().onBind(null)
        var transactions = 0
        val counting = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Counts and forwards unchanged, so the test can tell how many calls the engine
                // made to the service.
                transactions++
                return proxy.transact(code, data, reply, flags)
            }
        }
        // Registers the counting binder for the module's proxy component, so binding to that
        // component receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(MainHook.MODULE_PACKAGE, VibrateProxyService::class.java.name), counting,
        )
        val engine = HapticEngine(app, EngineConfig(app), "com.example.proxy")
        // Binding completes on the main looper; idling it delivers the connection before the
        // binder is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(engine.vibrateService.binder)
        engine.nativeEngine.onEvent("KICK", 25, false)
        // One onset is one transaction, and the proxy then makes the app's vibrator vibrate.
        assertEquals(1, transactions)
        assertTrue(shadowOf(vibrator).isVibrating)
    }

    /** A device whose vibrator reports [resonanceHz] and [qFactor]. */
    private fun device(resonanceHz: Float, qFactor: Float) = object : ContextWrapper(app) {
        // Only resonance and Q factor carry values; vibrate and cancel do nothing, so the probe
        // can use nothing but those properties.
        val vibrator = object : Vibrator() {
            override fun getResonantFrequency() = resonanceHz
            override fun getQFactor() = qFactor
            override fun hasVibrator() = true
            override fun hasAmplitudeControl() = true
            override fun cancel() = Unit
            override fun cancel(usageFilter: Int) = Unit
            override fun vibrate(uid: Int, opPkg: String?, vibe: VibrationEffect, reason: String?, attributes: VibrationAttributes) = Unit
        }

        // Null for the vibrator manager makes the probe use the plain vibrator service, which
        // returns the fake.
        override fun getSystemService(name: String): Any? =
            if (name == Context.VIBRATOR_SERVICE) vibrator else if (name == Context.VIBRATOR_MANAGER_SERVICE) null else super.getSystemService(name)
    }

    @Test
    fun probeMatchesEachVibratorToTheNearestPreset() {
        // Readings of 161 Hz with Q 10 and 128 Hz with Q 18 each map to the nearest preset id; NaN
        // readings give the generic profile.
        assertEquals("F160_D050_R100", HapticSupport.probeHardwareProfile(device(161f, 10f)).profileId)
        assertEquals("F130_D028_R25", HapticSupport.probeHardwareProfile(device(128f, 18f)).profileId)
        assertEquals(DeviceProfile.GENERIC_ID, HapticSupport.probeHardwareProfile(device(Float.NaN, Float.NaN)).profileId)
    }

    @Test
    fun nodeProbeWithoutNodesKeepsTheCacheAndReportsNothing() {
        prefs.edit().putString("direct_drive_nodes", "/sys/class/leds/vibrator/activate").commit()
        var reported: String? = null
        // The task runs on this thread, but its result reaches the callback only after the main
        // looper is idled.
        RunnableTask(prefs, 6, { nodes: String? -> reported = nodes }).run()
        shadowOf(Looper.getMainLooper()).idle()
        // With no nodes present the probe reports an empty string.
        assertEquals("", reported)
        // An empty result leaves the cached node list in place instead of clearing it.
        assertEquals("/sys/class/leds/vibrator/activate", prefs.getString("direct_drive_nodes", null))
    }

    @Test
    fun amplitudeModeTextFollowsItsPrecedence() {
        // Each case copies the fallback profile's tuning with only preferDefaultAmplitude changed.
        val profile = DeviceProfile.forId(null)
        fun modeText(force: Boolean, preferDefault: Boolean, linear: Boolean): String {
            val tuning = profile.tuning().copy(preferDefaultAmplitude = preferDefault)
            // A tall 1000 × 3000 canvas at density 2, so the whole panel, including the mode line,
            // is laid out.
            val scene = ImageComposeScene(1000, 3000, Density(2f)) {
                CompositionLocalProvider(LocalContext provides app) {
                    AnimatedVisibility(true) { CalibrationPanel(Color.Gray, profile, tuning, force, linear, "note") }
                }
            }
            scene.render()
            // Each call builds its own scene, so it is closed once the text has been read.
            return textsOf(scene).first { it.startsWith("力度模式") }.also { scene.close() }
        }
        // Precedence: forcing wins over everything, then preferring the default amplitude, then
        // linear control; the no-linear-control text appears only when none of these applies.
        assertTrue(modeText(force = true, preferDefault = true, linear = true).contains("强制满驱动"))
        assertTrue(modeText(force = false, preferDefault = true, linear = true).contains("系统默认幅度"))
        assertTrue(modeText(force = false, preferDefault = false, linear = true).contains("逐段幅度控制"))
        assertTrue(modeText(force = false, preferDefault = false, linear = false).contains("未提供线性幅控"))
    }
}
