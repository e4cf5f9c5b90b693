/*
 * Runs the audio haptics hook under Robolectric, loading it as the framework would for chosen
 * packages. End to end, it checks vibration, telemetry pacing, the sync delay and the pause
 * watchdog. It also drives the installer's context handling, frame counting, byte buffer snapshots
 * and active-track window directly. Every test starts with no installed hooks and a whitelist
 * naming the three packages that the end-to-end tests load. The direct tests build their installer
 * themselves and so never consult that list.
 */
package app.audio.track

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.SystemClock
import android.os.VibratorManager
import app.audio.MultiHolder
import app.haptic.DebugLog
import app.haptic.WhitelistStore
import com.talleria.musichaptics.MainHook
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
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
import support.awaitTrue

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioTrackWriteShadow::class])
class HookSessionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val vibrator get() = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator

    @Before
    fun freshProcess() {
        // Clears hooks installed by earlier tests, so each test sees only the hooks installed by
        // its own loads.
        XposedBridge.unhookAll()
        // Writes the scope file before any load reads it. A package missing from it, such as
        // com.example.unscoped, must get no hooks.
        WhitelistStore.scopeFile().apply { parentFile!!.mkdirs() }.writeText("mode=whitelist\ncom.example.player\ncom.example.synced\ncom.example.released\n")
    }

    private fun installer(packageName: String) = HookInstaller(MainHook, packageName, WhitelistStore()).apply {
        // The worker thread is started before its looper is read, because the handler is built on
        // that looper.
        workerThread.start()
        handler = Handler(workerThread.looper)
    }

    @Test
    fun scopedAppMusicReachesTheEngineAndVibratesWhileOtherAppsStayUnhooked() {
        val write = AudioTrack::class.java.getMethod("write", ShortArray::class.java, Int::class.java, Int::class.java)
        HookHost.load("com.example.unscoped")
        assertTrue(XposedBridge.hooksOf(write).isEmpty())

        HookHost.load("com.example.player")
        HookHost.startApplication(app)
        // A 48 kHz, 16-bit stereo track, so each frame is two shorts.
        val track = HookHost.newTrack(48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        Thread.sleep(300)
        // A kick and a snare; their onsets are all played within the 0.3 s the test waits.
        val pcm = HookHost.toShorts(HookHost.beats(48000, 0.3), 2)
        // AudioTrack.write counts shorts for short arrays, so a full write reports the whole array
        // length.
        assertEquals(pcm.size, HookHost.write(track, pcm, 0, pcm.size))

        // Vibration arrives asynchronously, so the test polls for it instead of asserting at once.
        awaitTrue("the beat vibrates") { shadowOf(vibrator).isVibrating }
        fun telemetryLines() = ShadowLog.getLogsForTag("HapticDSPCore").count { it.msg.startsWith("[DSP-TELEM]") }
        Thread.sleep(300)
        assertEquals("one line for the write's four blocks within 2 s", 1, telemetryLines())
        // Moves SystemClock on by 2 s without real waiting, which opens the next telemetry window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000))
        // 9600 shorts are 4800 stereo frames, which is 0.1 s at 48 kHz; this write gives the
        // engine fresh blocks after the clock has moved.
        val silence = ShortArray(9600)
        HookHost.write(track, silence, 0, silence.size)
        awaitTrue("a line again 2 s later") { telemetryLines() == 2 }
    }

    @Test
    fun theModulesOwnAppReportsItActiveOnlyThroughTheFrameworksHook() {
        val status = MainHook::class.java.getDeclaredMethod("moduleStatus")
        // Before the module's own package loads, nothing alters moduleStatus, so it answers false.
        // After MODULE_PACKAGE loads, the same call returns true.
        assertEquals(false, XposedBridge.callThrough(status, null))
        HookHost.load(MainHook.MODULE_PACKAGE)
        assertEquals(true, XposedBridge.callThrough(status, null))
    }

    @Test
    fun arrayWriteOnsetsAreTimedAndFireAfterTheSavedSyncOffset() {
        // commit writes synchronously, so the 1500 ms offset is stored before the load reads its
        // settings.
        app.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE).edit().putFloat("sync_offset_ms", 1500f).commit()
        HookHost.load("com.example.synced")
        HookHost.startApplication(app)
        val track = HookHost.newTrack(48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        Thread.sleep(300)
        val kick = HookHost.toShorts(HookHost.beats(48000, 0.1), 2)
        // Taken just before the write, so the measured span covers the whole offset.
        val writtenAt = System.nanoTime()
        HookHost.write(track, kick, 0, kick.size)
        awaitTrue("the kick fires") { shadowOf(vibrator).isVibrating }
        // 1_500_000_000 ns equals the saved 1500 ms, so any vibration that starts earlier fails
        // the test.
        assertTrue("fired before the sync offset", System.nanoTime() - writtenAt >= 1_500_000_000L)
    }

    @Test
    fun releasingTheLastTrackStartsThePauseWatchdog() {
        HookHost.load("com.example.released")
        HookHost.startApplication(app)
        val track = HookHost.newTrack(48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        Thread.sleep(300)
        val pcm = HookHost.toShorts(HookHost.beats(48000, 0.1), 2)
        HookHost.write(track, pcm, 0, pcm.size)
        // Releasing the only track leaves none open, which is the case that starts the watchdog.
        XposedBridge.callThrough(AudioTrack::class.java.getMethod("release"), track)
        Thread.sleep(300)
        // Moves SystemClock on by 3 s so the watchdog's delay passes without real waiting. Its
        // report is a HapticDSPCore line starting with [PLAYBACK.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        awaitTrue("the watchdog runs") { ShadowLog.getLogsForTag("HapticDSPCore").any { it.msg.startsWith("[PLAYBACK") } }
    }

    @Test
    fun firstUsableContextWinsAndQueuedLinesAreFlushed() {
        val installer = installer("com.example.ctx")
        // Starts with no log context, so the following log line can only be queued.
        DebugLog.appContext = null
        DebugLog.write("queued before any context")
        // A null context is ignored, and contextResolved stays false.
        HookInstaller.onContextAcquired(installer.contextResolved, installer, null)
        assertFalse(installer.contextResolved.get())

        // The first real context becomes the installer's and flushes the queued line as a
        // broadcast carrying it in log_msg, which empties the queue.
        HookInstaller.onContextAcquired(installer.contextResolved, installer, app)
        assertSame(app, installer.appContext)
        assertTrue(DebugLog.pending.isEmpty())
        assertTrue(shadowOf(app).broadcastIntents.any { it.getStringExtra("log_msg") == "queued before any context" })

        // Its application context is itself, so if a later context replaced the first one,
        // appContext would become this wrapper and the assertion would catch it.
        val other = object : ContextWrapper(app) {
            override fun getApplicationContext(): Context = this
        }
        HookInstaller.onContextAcquired(installer.contextResolved, installer, other)
        assertSame(app, installer.appContext)
    }

    /**
     * A 48 kHz, 16-bit track that serves only as a distinct key in the tracker's state map.
     */
    private fun track() = AudioTrack.Builder()
        .setAudioFormat(AudioFormat.Builder().setSampleRate(48000).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
        .setBufferSizeInBytes(8192)
        .build()

    /**
     * Simulates a finished write. It registers a new TrackState for the track, fills the hook
     * param with the input, offset 0 and a size equal to result, sets the write's return value,
     * runs the after-hook once and returns the state. Each call replaces the track's state, so
     * counts never carry over between calls.
     */
    private fun afterWrite(installer: HookInstaller, track: AudioTrack, encoding: Int, channels: Int, input: Any, result: Int): TrackState {
        val state = TrackState(48000, channels, 0, encoding)
        installer.tracker.states[track] = state
        val param = XC_MethodHook.MethodHookParam().apply {
            thisObject = track
            args = arrayOf(input, 0, result)
            setResult(result)
        }
        AudioTrackHook(installer, 1).afterHookedMethod(param)
        return state
    }

    @Test
    fun writeResultsCountFramesByInputTypeAndEncoding() {
        val installer = installer("com.example.frames")
        val track = track()
        // A negative result is an AudioTrack error code; it leaves the track not playing and
        // counts no frames.
        val failed = afterWrite(installer, track, AudioFormat.ENCODING_PCM_16BIT, 2, ShortArray(8), -3)
        assertFalse(failed.playing)
        assertEquals(0L, failed.writtenFrames)
        // A zero result records zero bytes for the last write.
        assertEquals(0, afterWrite(installer, track, AudioFormat.ENCODING_PCM_16BIT, 2, ShortArray(8), 0).lastWriteBytes)

        // Frames are the units written divided by the units per frame. So 1000 shorts over 2
        // channels are 500, and 600 floats over 2 are 300. 4096 bytes over 2 bytes times 2
        // channels are 1024, 3000 packed 24-bit bytes over 3 are 1000, and 1024 bytes of 8-bit
        // audio over 4 channels are 256.
        assertEquals(500L, afterWrite(installer, track, AudioFormat.ENCODING_PCM_16BIT, 2, ShortArray(1000), 1000).writtenFrames)
        assertEquals(300L, afterWrite(installer, track, AudioFormat.ENCODING_PCM_FLOAT, 2, FloatArray(600), 600).writtenFrames)
        assertEquals(1024L, afterWrite(installer, track, AudioFormat.ENCODING_PCM_16BIT, 2, ByteArray(4096), 4096).writtenFrames)
        assertEquals(1000L, afterWrite(installer, track, AudioFormat.ENCODING_PCM_24BIT_PACKED, 1, ByteArray(3000), 3000).writtenFrames)
        assertEquals(256L, afterWrite(installer, track, AudioFormat.ENCODING_PCM_8BIT, 4, ByteArray(1024), 1024).writtenFrames)
        // An encoding of unknown sample width counts no frames, but the write still marks the track playing.
        val compressed = afterWrite(installer, track, AudioFormat.ENCODING_AC3, 2, ByteArray(100), 100)
        assertEquals(0L, compressed.writtenFrames)
        assertTrue(compressed.playing)
    }

    @Test
    fun byteBufferWriteIsSnapshotFromItsPositionWithoutMovingIt() {
        val installer = installer("com.example.buffer")
        val track = track()
        val state = TrackState(48000, 2, 0, AudioFormat.ENCODING_PCM_16BIT)
        installer.tracker.states[track] = state
        // Bytes 0 to 9 with position 3, so the 7 bytes from there are 3 to 9, and a copy from the
        // wrong start would show.
        val buffer = ByteBuffer.wrap(ByteArray(10) { it.toByte() }).apply { position(3) }
        val param = XC_MethodHook.MethodHookParam().apply {
            thisObject = track
            args = arrayOf(buffer, 7, AudioTrack.WRITE_BLOCKING)
        }
        // The before-hook runs before the real write reads the buffer, so it must copy without
        // moving the position. A moved position would make the real write skip those bytes.
        AudioTrackHook(installer, 1).beforeHookedMethod(param)
        assertEquals(3, state.initialByteBufferPosition)
        assertArrayEquals(ByteArray(7) { (it + 3).toByte() }, state.pendingByteSnapshot)
        assertEquals(3, buffer.position())

        // A null buffer on the same state resets the position to -1 and drops the earlier
        // snapshot, so stale bytes are not reused.
        param.args = arrayOf(null, 7, AudioTrack.WRITE_BLOCKING)
        AudioTrackHook(installer, 1).beforeHookedMethod(param)
        assertEquals(-1, state.initialByteBufferPosition)
        assertNull(state.pendingByteSnapshot)
    }

    @Test
    fun anotherTrackCountsAsActiveOnlyWhilePlayingWithinTheWindow() {
        val tracker = MultiHolder(24)
        val paused = track()
        val other = track()
        // The window checks below rely on elapsedRealtime staying still between this read and each
        // check, as Robolectric's clock does unless it is advanced.
        val now = SystemClock.elapsedRealtime()
        tracker.states[paused] = TrackState(48000, 2, 0, AudioFormat.ENCODING_PCM_16BIT, playing = true, lastPcmAtMs = now)
        // The only playing track is the queried one, so no other track is active.
        assertTrue("the track itself does not count", tracker.noOtherTrackActive(paused))

        val otherState = TrackState(48000, 2, 0, AudioFormat.ENCODING_PCM_16BIT, playing = true, lastPcmAtMs = now - 1400)
        tracker.states[other] = otherState
        // A track last fed 1400 ms ago still counts as active and one fed 1401 ms ago does not, so
        // the window includes its 1400 ms edge.
        assertFalse(tracker.noOtherTrackActive(paused))
        otherState.lastPcmAtMs = now - 1401
        assertTrue(tracker.noOtherTrackActive(paused))
        otherState.lastPcmAtMs = now
        // Recent PCM is not enough on its own; the track must also be playing.
        otherState.playing = false
        assertTrue(tracker.noOtherTrackActive(paused))

        // Tracks put and removed on another thread while the check scans do not break it.
        List(50) { track() }.forEach { tracker.states[it] = TrackState(48000, 2, 0, AudioFormat.ENCODING_PCM_16BIT) }
        // The 50 idle tracks added above give each scan more entries to walk while this thread
        // keeps adding and removing other.
        val churn = thread { repeat(20000) { tracker.states[other] = otherState; tracker.states.remove(other) } }
        // other is not playing, so the answer should stay true throughout; the loop fails only if
        // the scan throws or misreads while the map changes under it.
        while (churn.isAlive) assertTrue(tracker.noOtherTrackActive(paused))
    }
}
