/*
 * Exercises HapticEngine against the Robolectric vibrator and reads back what was played through
 * VibratorRecord. Settings always reach the engine through the preferences file named by
 * EngineConfig. A test writes keys, then builds a new engine, calls reloadConfig or sends the
 * refresh broadcast, and checks the result of a KICK or SNARE onset fed straight to
 * nativeEngine.onEvent. Other tests push PCM through writeBytes to the analysis loop or run
 * PauseWatchdog coroutines against engines with different PCM histories. The last one starts the
 * root server on a thread, so direct drive writes to plain files.
 */
package app.haptic

import android.content.Context
import android.media.AudioFormat
import android.os.Handler
import android.os.VibratorManager
import android.os.vibrator.StepSegment
import app.audio.track.EngineConfig
import app.audio.track.HookInstaller
import app.haptics.HapticSupport
import com.talleria.musichaptics.MainHook
import com.talleria.musichaptics.RootHapticServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import support.VibratorRecord
import support.awaitTrue

@RunWith(RobolectricTestRunner::class)
class HapticEngineTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)
    private val vibrator get() = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator

    @Before
    fun amplitudeControl() {
        // Every test here expects a vibrator that reports amplitude control; lastPeak reads
        // amplitudes from step segments.
        shadowOf(vibrator).setHasAmplitudeControl(true)
    }

    /**
     * Builds an engine for the given package name, with settings read from a new EngineConfig over
     * the app's preferences.
     */
    private fun engine(name: String) = HapticEngine(app, EngineConfig(app), name)

    /** The strength (0-255) of the first segment of what the vibrator played last. */
    private fun lastPeak(): Int = Math.round((VibratorRecord.segments().first() as StepSegment).amplitude * 255)

    @Test
    fun refreshBroadcastMakesTheHookedEngineReloadWhatItPlays() {
        prefs.edit().putFloat("haptic_amplitude", 1.0f).putBoolean("master_switch", true).commit()
        // This sets up the installer as the hook does. The worker thread is started before its
        // looper is taken for the handler, and the context is handed over last, which leads to the
        // engine being created.
        val installer = HookInstaller(MainHook, "com.example.refresh", WhitelistStore())
        installer.workerThread.start()
        installer.handler = Handler(installer.workerThread.looper)
        HookInstaller.onContextAcquired(installer.contextResolved, installer, app)
        awaitTrue("the engine starts") { installer.engine != null }
        val engine = installer.engine!!

        prefs.edit().putFloat("haptic_amplitude", 0.5f).commit()
        // The broadcast, not a direct reload, has to make the running engine take the new
        // amplitude; the reload is awaited because it has not finished when the call returns.
        HapticSupport.sendRefreshBroadcasts(app, listOf(app.packageName))
        awaitTrue("the new amplitude is loaded") { engine.config.settings.amplitude == 0.5f }

        prefs.edit().putBoolean("master_switch", false).commit()
        HapticSupport.sendRefreshBroadcasts(app, listOf(app.packageName))
        awaitTrue("the master switch goes off") { !engine.active.get() }
        // Clears earlier vibration, so the assertion sees only what the inactive engine does with
        // a new onset.
        vibrator.cancel()
        engine.nativeEngine.onEvent("KICK", 25, false)
        assertFalse(shadowOf(vibrator).isVibrating)
    }

    @Test
    fun silenceIsAnalysedAndPlaysNothing() {
        prefs.edit().clear().commit()
        val engine = engine("com.example.onsets")
        awaitTrue("the analysis loop runs") { engine.audioIngress.gate.isReady() }
        // One second of stereo 16-bit silence at 48 kHz: 48000 frames × 2 channels × 2 bytes =
        // 192000 bytes.
        val silence = ByteArray(48000 * 4)
        engine.writeBytes(silence, 0, silence.size, 2, AudioFormat.ENCODING_PCM_16BIT, 48000, 0L)
        // Equal accepted and processed counts mean every accepted chunk was analysed; checking
        // beats before that point could pass too early.
        awaitTrue("silence is analysed") { engine.audioIngress.processed.get() == engine.audioIngress.accepted.get() }
        assertEquals(0L, engine.nativeEngine.kotlinBeats.get())
        assertFalse(shadowOf(vibrator).isVibrating)
    }

    @Test
    fun strengthFollowsAmplitudeAndBassBoostUpToTheDeviceCeiling() {
        prefs.edit().clear().putFloat("haptic_amplitude", 1.0f).putFloat("haptic_bass_boost", 0.3f).commit()
        val engine = engine("com.example.amplitude")
        engine.nativeEngine.onEvent("KICK", 25, false)
        val full = lastPeak()

        prefs.edit().putFloat("haptic_amplitude", 0.5f).commit()
        engine.reloadConfig()
        engine.nativeEngine.onEvent("KICK", 25, false)
        // Halving the amplitude setting halves the peak, within one step of rounding.
        assertEquals(full / 2.0, lastPeak().toDouble(), 1.0)

        prefs.edit().putFloat("haptic_amplitude", 1.0f).putFloat("haptic_bass_boost", 1.0f).commit()
        engine.reloadConfig()
        engine.nativeEngine.onEvent("KICK", 25, false)
        // A full bass boost is capped at the device tuning's amplitude for the engine's profile
        // instead of growing past it.
        assertEquals(engine.deviceTuning.amplitudeFor(engine.profile), lastPeak())

        prefs.edit().putFloat("haptic_amplitude", 0.1f).putFloat("haptic_bass_boost", 0.3f).commit()
        engine.reloadConfig()
        vibrator.cancel()
        engine.nativeEngine.onEvent("KICK", 25, false)
        // At 0.1 the strength falls under the device minimum, so the onset is dropped instead of
        // played weakly; the cancel just before keeps an older vibration out of the check.
        assertFalse("below the device's minimum intensity", shadowOf(vibrator).isVibrating)

        prefs.edit().putFloat("haptic_amplitude", 1.0f).putInt("selected_preset", HapticPreset.KICK_ONLY.ordinal).commit()
        engine.reloadConfig()
        engine.tuningStore.lastTimeNs = 0L
        engine.nativeEngine.onEvent("SNARE", 25, false)
        assertFalse("the preset leaves snares out", shadowOf(vibrator).isVibrating)
    }

    @Test
    fun pauseWatchdogDecaysOnlyWhenNoPcmArrives() {
        prefs.edit().clear().commit()
        // The three engines differ only in PCM history. One is never fed, one has its position
        // moved from 400 to 500 before the watch, and one is fed 0.1 s of PCM.
        val neverFed = engine("com.example.pause1")
        val advancing = engine("com.example.pause2").apply { pcmPosition = 500L }
        val fed = engine("com.example.pause3")
        awaitTrue("the analysis loop runs") { fed.audioIngress.gate.isReady() }
        // 0.1 s of stereo 16-bit PCM: 4800 frames × 4 bytes.
        val pcm = ByteArray(4800 * 4)
        fed.writeBytes(pcm, 0, pcm.size, 2, AudioFormat.ENCODING_PCM_16BIT, 48000, 0L)
        awaitTrue("PCM reaches the core") { fed.nativeEngine.lastPcmAgeMs() >= 0L }
        // The position is captured after feeding, so this watchdog sees no movement and only the
        // recent PCM can keep the pause off.
        val fedPosition = fed.pcmPosition
        // The three watchdogs run together in one runBlocking, which returns when all of them have
        // finished.
        runBlocking {
            launch { PauseWatchdog(neverFed, neverFed.pcmPosition).run() }
            launch { PauseWatchdog(advancing, 400L).run() }
            launch { PauseWatchdog(fed, fedPosition).run() }
        }
        assertTrue(neverFed.pauseForced)
        assertFalse("PCM position moved on", advancing.pauseForced)
        assertEquals(500L, advancing.pcmPosition)
        assertFalse("PCM arrived within 2.5 s", fed.pauseForced)

        // Moving the clock 3 s makes the last PCM older than the 2.5 s limit. The next watch then
        // forces the pause, resets the position to 0 and restores the default amplitude.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        runBlocking { PauseWatchdog(fed, fedPosition).run() }
        assertTrue(fed.pauseForced)
        assertEquals(0L, fed.pcmPosition)
        assertEquals(25f, fed.tuningStore.defaultAmp)
    }

    @Test
    fun directDriveSendsTheBeatsToTheRootServersNodes() {
        // A new directory per run holds empty files named like the vibrator nodes, so the server
        // writes to them.
        val dir = File("/dev/shm/mh-direct-${System.nanoTime()}").apply { mkdirs() }
        listOf("activate", "activate_mode", "duration", "gain").forEach { File(dir, it).writeText("") }
        // A daemon thread does not keep the JVM alive after the test; the 300 ms sleep gives the
        // server time to open its port before the engine connects.
        Thread { RootHapticServer.main(arrayOf("$dir/activate", "$dir/gain", DirectDriveState.SERVER_PORT.toString())) }
            .apply { isDaemon = true }.start()
        Thread.sleep(300)
        // Direct drive needs both a node path and the root flag, read when the engine is built, as
        // the next assertion checks.
        prefs.edit().clear().putString("direct_drive_nodes", "$dir/activate").putBoolean("root_granted", true).commit()
        val engine = engine("com.example.direct")
        assertTrue(engine.directDrive)
        vibrator.cancel()
        engine.nativeEngine.onEvent("KICK", 25, false)
        // The server writes from its own thread, so the result is awaited; a driven node starts
        // with 1 and a newline.
        awaitTrue("the activate node is driven") { File(dir, "activate").readText().startsWith("1\n") }
        // Gain is written in hex form, and the duration node is filled as well.
        assertTrue(File(dir, "gain").readText().startsWith("0x"))
        assertTrue(File(dir, "duration").readText().isNotEmpty())
        assertFalse("direct drive replaces the Vibrator", shadowOf(vibrator).isVibrating)
    }
}
