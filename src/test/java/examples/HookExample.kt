/*
 * Runs the whole hooking path in one Robolectric process. HookHost loads the module's entry class
 * for three packages, the hooked app is started, and AudioTrack writes made through the hooks feed
 * the haptic engine. settle reports what the vibrator did after each stage, and saveAndRefresh
 * changes settings between stages, so the stages must run in order and each sees the settings left
 * by the one before. Vibration reaches the shadow Vibrator through a Binder that forwards to the
 * settings app's VibrateProxyService and counts each call.
 */
package examples

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Parcel
import com.talleria.musichaptics.MainHook
import com.talleria.musichaptics.VibrateProxyService
import org.robolectric.Robolectric
import android.media.AudioFormat
import android.os.Looper
import android.os.VibratorManager
import app.audio.track.EngineConfig
import app.haptic.WhitelistStore
import app.haptics.HapticSupport
import de.robv.android.xposed.XposedBridge
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import support.AudioTrackWriteShadow
import support.HookHost
import support.VibratorRecord

/**
 * The hook start: plays the hook framework's part for a scoped app (com.example.player) and one
 * out of scope (com.example.other), writes silence and then PCM with a beat through the hooked
 * AudioTrack writes (short[], float[], byte[], ByteBuffer), changes settings with the refresh
 * broadcast, and prints what the hook logged and what the Vibrator played through the settings
 * app's bound vibrate proxy (or, with
 * -DdirectDriveNodes=<activate node> and a running RootHapticServer, the nodes) played.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioTrackWriteShadow::class])
class HookExample {
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * The same preferences file the engine reads, named by EngineConfig.
     */
    private val prefs = app.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)
    private val vibrator = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    /**
     * One second of mono beat music at 48 kHz: 48000 samples.
     */
    private val music = HookHost.beats(48000, 1.0)

    private fun settle(label: String) {
        // A real sleep gives threads other than the test's time to act, before the main looper's
        // queued tasks are run.
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idle()
        val played = shadowOf(vibrator)
        println("== $label: vibrating=${played.isVibrating} last effect=${VibratorRecord.segments()}")
        // Cancelled so the next stage starts with the vibrator idle.
        vibrator.cancel()
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100))
    }

    private fun saveAndRefresh(edit: (android.content.SharedPreferences.Editor) -> Unit) {
        // commit writes synchronously, so the values are stored before the refresh broadcast goes
        // out.
        prefs.edit().also(edit).commit()
        HapticSupport.sendRefreshBroadcasts(app, listOf(app.packageName))
        // Delivers the broadcast to its receivers on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
    }

    @Test
    fun run() {
        ShadowLog.stream = System.out
        shadowOf(vibrator).setHasAmplitudeControl(true)
        // A whitelist scope listing only com.example.player, which leaves com.example.other out of
        // scope.
        WhitelistStore.scopeFile().apply { parentFile!!.mkdirs() }
            .writeText("# scope saved by the settings app\nmode=whitelist\ncom.example.player\n")

        // The settings app's VibrateProxyService, for the hooked app to bind to.
        val proxy = Robolectric.buildService(VibrateProxyService::class.java).create().get().onBind(null)
        // Counts transactions through the proxy binder; the count is printed after the beats
        // stage.
        var viaProxy = 0
        // Any bindService to the module's VibrateProxyService gets this counting Binder, which
        // passes each call on to the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(MainHook.MODULE_PACKAGE, VibrateProxyService::class.java.name),
            object : Binder() {
                override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                    viaProxy++
                    return proxy.transact(code, data, reply, flags)
                }
            },
        )

        // Called reflectively through XposedBridge, so the two printouts show what moduleStatus
        // returns before and after the module is loaded into its own package.
        val moduleStatus = MainHook::class.java.getDeclaredMethod("moduleStatus")
        println("== module status before the framework loads the module: ${XposedBridge.callThrough(moduleStatus, null)}")
        HookHost.load(MainHook.MODULE_PACKAGE)
        println("== module status after loading it into the settings app: ${XposedBridge.callThrough(moduleStatus, null)}")
        HookHost.load("com.example.other")
        // The number of hooks on AudioTrack.pause after the out-of-scope package has been loaded.
        println("== com.example.other (out of scope): ${XposedBridge.hooksOf(android.media.AudioTrack::class.java.getMethod("pause")).size} hooks")
        HookHost.load("com.example.player")
        HookHost.startApplication(app)
        // Gives startup work time to run before the first write.
        Thread.sleep(300)

        val track = HookHost.newTrack(48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        // One second of stereo 16-bit silence: 48000 frames of 2 samples each.
        val silence = ShortArray(48000 * 2)
        println("short[] silence write: ${HookHost.write(track, silence, 0, silence.size)}")
        settle("silence")

        // Splits the second into four 12000-sample quarters, each sent through a different write
        // overload.
        val quarter = music.size / 4
        // toShorts repeats each mono sample across two channels to match the stereo track.
        val shorts = HookHost.toShorts(music.copyOfRange(0, quarter), 2)
        println("short[] write: ${HookHost.write(track, shorts, 0, shorts.size)}")
        // Float PCM goes to its own mono track, so its samples are written without duplication.
        val floatTrack = HookHost.newTrack(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_FLOAT)
        val floats = music.copyOfRange(quarter, 2 * quarter)
        println("float[] write: ${HookHost.write(floatTrack, floats, 0, floats.size)}")
        val bytes = HookHost.toBytes16(music.copyOfRange(2 * quarter, 3 * quarter), 2)
        println("byte[] write: ${HookHost.write(track, bytes, 0, bytes.size)}")
        val buffer = ByteBuffer.wrap(HookHost.toBytes16(music.copyOfRange(3 * quarter, music.size), 2))
        // remaining() is the whole wrapped array, since nothing has been read from the buffer yet.
        println("ByteBuffer write: ${HookHost.write(track, buffer, 0, buffer.remaining())}")
        settle("beats")
        println("== waveforms played through the settings app's vibrate proxy: $viaProxy")

        saveAndRefresh { it.putFloat("haptic_amplitude", 0.4f) }
        // The full second as 16-bit stereo bytes, reused for every later stage.
        val beats = HookHost.toBytes16(music, 2)
        HookHost.write(track, beats, 0, beats.size)
        settle("beats at amplitude 0.4")

        saveAndRefresh { it.putBoolean("master_switch", false) }
        HookHost.write(track, beats, 0, beats.size)
        settle("master switch off")

        val nodes = System.getProperty("directDriveNodes")
        if (!nodes.isNullOrBlank()) {
            // Turns the switch back on and points the engine at the nodes, with root marked as
            // granted.
            saveAndRefresh { it.putBoolean("master_switch", true).putString("direct_drive_nodes", nodes).putBoolean("root_granted", true) }
            HookHost.write(track, beats, 0, beats.size)
            settle("direct drive")
            // Prints each file beside the activate node, with newlines shown as | and cut at 80
            // characters.
            File(nodes).parentFile?.listFiles()?.sorted()?.forEach { println("node ${it.name}: ${it.readText().replace("\n", "|").take(80)}") }
        }
    }
}
