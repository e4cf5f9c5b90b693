/*
 * Runs the haptic pipeline for one hooked app. Audio the host app writes is decoded to mono floats
 * and pushed into AudioIngress's block ring, and DirectDriveState analyses it. HapticPlanner turns
 * onsets into timed amplitude segments, which play through vibrate. The constructor binds the
 * vibrate proxy, applies the saved settings and launches LoopStarter. Later, reloadConfig may
 * start the direct-drive loop, at most once. The volatile fields are written by writeBytes on the
 * caller's thread and read elsewhere. writeBytes does nothing while active is false, so the
 * settings must have turned it on before audio counts.
 */
package app.haptic

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.talleria.musichaptics.MainHook
import com.talleria.musichaptics.VibrateProxyService
import android.media.AudioFormat
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import app.audio.track.EngineConfig
import app.haptic.device.DeviceProfile
import app.haptic.ingress.AudioIngress
import app.haptic.model.DeviceTuning
import app.haptic.model.Plan
import app.hook.LooperDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One hooked app's haptic engine: PCM from the AudioTrack hooks enters [audioIngress], the core
 * ([nativeEngine]) analyses it and plays the resulting haptic plans. The saved settings come from
 * [config]; [reloadConfig] applies them again after a refresh broadcast.
 */
class HapticEngine(val context: Context, val config: EngineConfig, val packageName: String) {
    /** The settings app's vibrate proxy while this app is bound to it. */
    val vibrateService = VibrateService()

    /** The master switch: off, the hooks feed nothing and no beat is played. */
    val active = AtomicBoolean(false)

    /**
     * The last channel count writeBytes saw, already clamped to 1..8. It starts at stereo.
     */
    @Volatile var channels = 2
    /**
     * Both are stamped with the same elapsedRealtime value on every write that passes the switch
     * and encoding checks, so they share the boot-relative millisecond clock.
     */
    @Volatile var lastFeedAt = 0L
    @Volatile var lastActivityAt = 0L

    /** Milliseconds of PCM analysed since the start or the last real pause. */
    @Volatile var pcmPosition = 0L

    /** Set by the pause watchdog after a real pause; PCM arriving again clears it ([reset]). */
    @Volatile var pauseForced = false

    /**
     * Chosen once, when the engine is built, from what the vibrator reports. The tuning and the
     * store both derive from it, so a different profile needs a new engine.
     */
    val profile: DeviceProfile = detectProfile(context)
    val deviceTuning: DeviceTuning = profile.tuning()
    internal val tuningStore = TuningStore(profile)

    /** The haptic output still under way: queued direct-drive plans and the running vibration. */
    val envelope = Envelope()

    val audioIngress = AudioIngress()
    /**
     * The core analyser. reloadConfig writes its trimMs and logs to its logFile, and
     * Envelope.reset forwards to its decay.
     */
    val nativeEngine = DirectDriveState(this)

    /** True while the saved settings name direct-drive nodes and root was granted. */
    @Volatile var directDrive = false
        private set

    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the others. Nothing in
     * this class cancels the scope, so its loops live as long as the process keeps them running.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Makes sure repeated reloads launch the direct-drive loop at most once. It is never cleared,
     * even when a later reload turns direct drive off.
     */
    private var driveStarted = false

    /**
     * The settings are applied before LoopStarter is launched, so the switch, tuning and trim are
     * already set when the loop begins.
     */
    init {
        bindVibrateProxy()
        reloadConfig()
        scope.launch { LoopStarter(nativeEngine).start() }
        Log.i(TAG, "[$packageName] engine ready, profile ${profile.name}")
    }

    inner class Envelope {
        /** Immediate decay: queued plans are dropped and the running vibration stops. */
        fun reset() {
            nativeEngine.decay()
        }
    }

    /**
     * Reads the settings again and pushes each one to its consumer: the master switch, the synth
     * tuning, the sync offset as core trim, and whether direct drive applies. Direct drive needs
     * both listed nodes and root. For example, nodes set without root leave it false, and no drive
     * loop starts.
     */
    fun reloadConfig() {
        val settings = config.reload()
        active.set(settings.masterSwitch)
        tuningStore.tuning = settings.synth
        nativeEngine.trimMs = settings.syncOffsetMs.toLong()
        directDrive = settings.directDriveNodes.isNotEmpty() && settings.rootGranted
        // The drive loop starts only on the first reload where direct drive holds. A later reload
        // that turns it off does not stop a loop that is already running.
        if (directDrive && !driveStarted) {
            driveStarted = true
            scope.launch { DirectDriveState.drive(nativeEngine) }
        }
        DirectDriveLog.write(
            nativeEngine.logFile,
            "[$packageName] settings: master=${settings.masterSwitch} preset=${settings.preset} style=${settings.style.code} " +
                "amp=${settings.amplitude} bass=${settings.bassBoost} offset=${settings.syncOffsetMs}ms directDrive=$directDrive",
        )
    }

    /** PCM is arriving: a forced pause is over. */
    fun reset() {
        pauseForced = false
    }

    /** A track paused or stopped while no other track plays: the watchdog decides after 2 s. */
    fun onPlaybackPaused(handler: Handler) {
        // The position is captured at the moment of the pause. PauseWatchdog, run on the given
        // handler's looper, receives the value as it stood then, not as it stands when the
        // watchdog runs.
        val snapshot = pcmPosition
        CoroutineScope(LooperDispatcher(handler)).launch { PauseWatchdog(this@HapticEngine, snapshot).run() }
    }

    /**
     * Plays a waveform through the settings app's VibrateProxyService when bound to it, else on
     * this app's own vibrator; [useDefaultAmplitude] plays its length at the default amplitude.
     */
    fun vibrate(vibrator: Vibrator?, waveform: SafeWaveform, useDefaultAmplitude: Boolean) {
        // The proxy is tried first. The local vibrator is used only when there is no binder or the
        // send returns false. With neither available, the waveform is dropped.
        val proxy = vibrateService.binder
        if (proxy != null && VibrateProxyService.send(proxy, waveform.timings, waveform.amplitudes, useDefaultAmplitude)) return
        vibrator ?: return
        // With default amplitude, the whole waveform collapses into one pulse of its summed
        // length, so timings 10, 40 and 30 give a single 80 ms one-shot. Otherwise the waveform
        // plays once; -1 means no repeat.
        vibrator.vibrate(
            if (useDefaultAmplitude) VibrationEffect.createOneShot(waveform.timings.sum(), VibrationEffect.DEFAULT_AMPLITUDE)
            else VibrationEffect.createWaveform(waveform.timings, waveform.amplitudes, -1),
        )
    }

    /** Binds to the settings app's vibrate proxy; VibrateProxyConnection keeps its binder. */
    private fun bindVibrateProxy() {
        // Any failure while binding is logged and swallowed, so building the engine carries on
        // without the proxy.
        runCatching {
            val intent = Intent().setComponent(ComponentName(MainHook.MODULE_PACKAGE, VibrateProxyService::class.java.name))
            context.bindService(intent, VibrateProxyConnection(vibrateService), Context.BIND_AUTO_CREATE)
        }.onFailure { Log.w(TAG, "[$packageName] vibrate proxy not bound: ${it.message}") }
    }

    /**
     * Byte PCM of the given encoding, mixed down to mono floats and handed to the ingress in
     * blocks of at most 4096 frames, each stamped with the time it is heard.
     */
    fun writeBytes(data: ByteArray, offset: Int, length: Int, channels: Int, encoding: Int, sampleRate: Int, pendingLatencyNs: Long) {
        // The master switch gates everything here, including the activity timestamps and the pause
        // reset.
        if (!active.get()) return
        // Unknown encodings return before anything is stamped. 32-bit int and float both take 4
        // bytes; sample tells them apart.
        val bytesPerSample = when (encoding) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_16BIT -> 2
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT -> 4
            else -> return
        }
        // Channel counts outside 1..8 are clamped, so 0 becomes 1. This keeps frameBytes at least
        // 1, so the division below never divides by zero.
        val ch = channels.coerceIn(1, 8)
        this.channels = ch
        reset()
        val now = SystemClock.elapsedRealtime()
        lastActivityAt = now
        lastFeedAt = now
        // Offset and length are clamped to the array. A negative length gives 0 frames, and a
        // length past the end is cut to what remains. Frames round down, so a trailing partial
        // frame is ignored. For example, 1000 bytes of 16-bit stereo (4-byte frames) give 250
        // frames.
        val start = offset.coerceIn(0, data.size)
        val frameBytes = ch * bytesPerSample
        val frames = length.coerceAtLeast(0).coerceAtMost(data.size - start) / frameBytes
        // Writes that arrive while the ingress gate is not ready are dropped after the timestamps
        // and the pause reset are updated, so the stream still counts as active.
        if (!audioIngress.gate.isReady() || frames <= 0) return
        var fs = 0
        // Splits the write into blocks of at most AudioIngress.FRAMES frames. With 4096, 10000
        // frames become 4096, 4096 and 1808.
        while (fs < frames) {
            val take = minOf(AudioIngress.FRAMES, frames - fs)
            val idx = audioIngress.reserve(take)
            // A negative index means no block could be reserved. The rest of this write is dropped
            // instead of waiting.
            if (idx < 0L) break
            // The low six bits give a slot index from 0 to 63, so growing reservation indices wrap
            // around the block array.
            val block = audioIngress.blocks[(idx.toInt() and 0x3f)]
            val out = block.samples
            for (f in 0 until take) {
                var acc = 0f
                val base = start + (fs + f) * frameBytes
                // The mixdown averages the channels: left 0.6 and right -0.2 give 0.2. The clamp
                // keeps out-of-range float input inside [-1, 1].
                for (c in 0 until ch) acc += sample(data, base + c * bytesPerSample, encoding)
                out[f] = (acc / ch).coerceIn(-1f, 1f)
            }
            // The buffer is cleared before the put, so the block holds only this chunk's take
            // samples, starting at position 0.
            block.buffer.clear()
            block.buffer.put(out, 0, take)
            // fs, the block's frame offset within this write, goes into the timestamp together
            // with the pending latency and the sample rate.
            audioIngress.commit(idx, block, take, sampleRate, AudioIngress.timestampFor(fs, sampleRate, pendingLatencyNs))
            fs += take
        }
    }

    companion object {
        private const val TAG = "MusicHapticsX-Hook"

        /** One little-endian sample in [-1, 1]; NaN and infinite floats are silence. */
        @JvmStatic
        fun sample(data: ByteArray, at: Int, encoding: Int): Float {
            // Reads byte i of the sample as an unsigned value from 0 to 255.
            fun b(i: Int) = data[at + i].toInt() and 0xFF
            return when (encoding) {
                // 8-bit PCM is unsigned with 128 as zero, so 0 maps to -1.0 and 255 to about 0.99.
                AudioFormat.ENCODING_PCM_8BIT -> (b(0) - 128) / 128f
                // toShort restores the sign, so low byte 0x00 with high byte 0x80 gives -32768,
                // which is -1.0.
                AudioFormat.ENCODING_PCM_16BIT -> ((b(1) shl 8) or b(0)).toShort() / 32768f
                // The three bytes are placed at the top of an Int and shifted right
                // arithmetically. This sign-extends the 24-bit value before it is scaled by 2^23.
                AudioFormat.ENCODING_PCM_24BIT_PACKED -> (((b(2) shl 24) or (b(1) shl 16) or (b(0) shl 8)) shr 8) / 8388608f
                // Dividing the Int by a Float gives a float, and the most negative value maps to
                // -1.0.
                AudioFormat.ENCODING_PCM_32BIT -> ((b(3) shl 24) or (b(2) shl 16) or (b(1) shl 8) or b(0)) / 2147483648f
                else -> Float.fromBits((b(3) shl 24) or (b(2) shl 16) or (b(1) shl 8) or b(0)).let { if (it.isNaN() || it.isInfinite()) 0f else it }
            }
        }

        /** The device's default vibrator, null when it has none. */
        @JvmStatic
        fun vibratorOf(context: Context): Vibrator? = runCatching {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
                ?: context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }.getOrNull()

        /** The preset nearest to the resonance and Q the vibrator reports (Android 12 and later). */
        @JvmStatic
        fun detectProfile(context: Context): DeviceProfile {
            // The resonance and Q queries are used only from Android 12 on. Older devices and
            // devices without a vibrator get the profile for a null id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return DeviceProfile.forId(null)
            val vibrator = vibratorOf(context) ?: return DeviceProfile.forId(null)
            return DeviceProfile.nearest(vibrator.resonantFrequency, vibrator.qFactor)
        }
    }
}

/**
 * Turns an onset into a plan: its length from the beat shape, the device's time scales and the
 * style, split by the synth envelope; its strength from the loudness against the running
 * reference, the preset's weight, bass boost, amplitude, style and synth gains, capped by the
 * device's ceiling.
 */
internal object HapticPlanner {
    /**
     * Only these four event names can produce a plan. Each BeatShape holds three BeatTiming
     * variants, chosen in plan, plus the amplitude fractions that shape the segments.
     */
    private val SHAPES = mapOf(
        "KICK" to BeatShape(BeatTiming(1.0f, 30, 70), BeatTiming(1.0f, 20, 60), BeatTiming(0.8f, 15, 45), 1.0f, 0.15f, 0.45f, 1.0f, decayAmpFrac = 0.35f),
        "SNARE" to BeatShape(BeatTiming(0.8f, 20, 50), BeatTiming(0.8f, 12, 40), BeatTiming(0.6f, 10, 30), 0.8f, 0.10f, 0.30f, 1.0f, decayAmpFrac = 0.25f),
        "VOCAL" to BeatShape(BeatTiming(1.4f, 40, 120), BeatTiming(1.4f, 40, 120), BeatTiming(1.0f, 30, 80), 0.5f, 0.30f, 0.50f, 0.6f, decayAmpFrac = 0.30f),
        "BODY" to BeatShape(BeatTiming(1.2f, 30, 90), BeatTiming(1.2f, 30, 90), BeatTiming(1.0f, 20, 60), 0.7f, 0.20f, 0.50f, 0.8f, decayAmpFrac = 0.40f),
    )

    fun plan(
        event: String,
        level: Int,
        settings: EngineConfig.Settings,
        tuning: DeviceTuning,
        profile: DeviceProfile,
        store: TuningStore,
        amplitudeControl: Boolean,
    ): Plan? {
        // Unknown event names give no plan. Kick and body add the bass boost to their weight, so a
        // boost of 0.5 makes a BASS-preset kick weigh 1.5.
        val shape = SHAPES[event] ?: return null
        val bass = if (event == "KICK" || event == "BODY") 1f + settings.bassBoost else 1f
        val weight = settings.preset.weightOf(event) * bass
        // A zero weight, such as VOCAL under RHYTHM, returns before the loudness reference is
        // updated, so silenced kinds never move it.
        if (weight <= 0f) return null
        val synth = store.tuning
        // The level is divided by the running reference, clamped to 0.25..2 and halved, so
        // loudness spans 0.125..1. Level 50 against a reference of 25 gives 2, halved to 1.0.
        val loudness = (level / store.defaultAmp.coerceAtLeast(1f)).coerceIn(0.25f, 2f) / 2f
        // The reference moves 10 percent of the way toward each level, so 25 with level 35 becomes
        // 26. This runs before the strength checks below, so beats later rejected as too weak
        // still move it.
        store.defaultAmp = TuningStore.finiteOr(store.defaultAmp + 0.1f * (level - store.defaultAmp), 25f)
        val gain = when (event) {
            "KICK" -> synth.impactGain * tuning.impactGain
            "SNARE" -> synth.impactGain * synth.textureGain * tuning.textureGainScale
            else -> synth.continuousGain * tuning.bodyGainScale
        } * synth.masterGain
        // The peak is the product of all the factors on a 0..255 scale, capped by the profile's
        // ceiling. With every factor at 1, it is 255 before the cap.
        val peak = (255f * loudness * weight * settings.style.strength * settings.amplitude * gain * shape.ampBase)
            .toInt().coerceIn(0, tuning.amplitudeFor(profile))
        // Beats below the device's minimum intensity are dropped instead of being played weakly.
        if (peak < tuning.minIntensity) return null
        val scale = when (event) {
            "KICK" -> tuning.kickMsScale
            "SNARE" -> tuning.snareMsScale
            "VOCAL" -> tuning.tickMsScale * 2f
            else -> tuning.bodyMsScale
        }
        // Forced default amplitude takes priority over amplitude control when both apply.
        val timing = when {
            settings.forceDefaultAmplitude -> shape.force
            amplitudeControl -> shape.ampCtrl
            else -> shape.plain
        }
        // The length is the base time times the device scale, the style's length scale and the
        // timing's multiplier, then bounded by the timing's min and max. A KICK of 40 ms with all
        // scales at 1 stays 40 unless the bounds move it.
        val total = (BASE_MS.getValue(event) * scale * settings.style.lengthScale * timing.mul).toLong().coerceIn(timing.min, timing.max)
        // Impacts (kick, snare) take the synth's impact envelope, the rest its continuous one; no
        // attack is shorter than half the time the actuator needs to ring up, Q / (2π f0).
        val impact = event == "KICK" || event == "SNARE"
        // Ring-up is Q / (2π f0) in milliseconds. With f0 of 170 Hz and Q of 10 it is about 9.4
        // ms, so the attack is at least 4.7 ms. The f0 floor of 1 prevents division by zero.
        val ringUpMs = 1000f * synth.lraQ / (2f * PI.toFloat() * synth.lraF0.coerceAtLeast(1f))
        val attackTauMs = 1000f * if (impact) synth.attackTauImpact else synth.attackTauContinuous
        val decayTauMs = 1000f * if (impact) synth.decayTauImpact else synth.decayTauContinuous
        // The attack is the largest of the averaged attack fraction, half the ring-up time and the
        // attack tau, then kept within 1..total/2. For example, total 60 with fractions summing to
        // 0.3 and small taus gives 9 ms.
        val attack = maxOf(total * (shape.attackFrac + settings.style.attackFrac) / 2f, ringUpMs / 2f, attackTauMs)
            .toLong().coerceIn(1L, (total / 2).coerceAtLeast(1L))
        // Decay spans three time constants but leaves at least 1 ms for sustain. Sustain takes
        // what remains and never drops below 1. So for a tiny total, such as 1, the segments sum
        // to 3, which is why Plan uses the sum of the segments rather than total.
        val decay = (decayTauMs * 3f).toLong().coerceIn(1L, (total - attack - 1).coerceAtLeast(1L))
        val sustain = (total - attack - decay).coerceAtLeast(1L)
        val segments = mutableListOf(
            attack to (peak * shape.attackAmpFrac).toInt(),
            sustain to (peak * shape.sustainAmpFrac).toInt(),
            decay to (peak * shape.decayAmpFrac).toInt(),
        )
        // A continuous beat fades out over the release time at the sustain level.
        val releaseMs = (1000f * synth.releaseTau).toLong()
        // Only continuous events get the release tail. A release time of zero or less leaves three
        // segments.
        if (!impact && releaseMs > 0) segments += releaseMs to (peak * synth.sustainLevel).toInt()
        return Plan(event, segments.sumOf { it.first }, segments, tuning.minIntervalMs)
    }

    /**
     * Segments arrive untyped, so each is cast back to a Long duration and an Int amplitude.
     * Durations below 1 become 1, and amplitudes are clamped to 0..255, the range VibrationEffect
     * waveforms accept.
     */
    fun waveform(plan: Plan): SafeWaveform {
        val segments = plan.segments.map { it as Pair<*, *> }
        return SafeWaveform(
            LongArray(segments.size) { (segments[it].first as Long).coerceAtLeast(1L) },
            IntArray(segments.size) { (segments[it].second as Int).coerceIn(0, 255) },
        )
    }

    /**
     * The base milliseconds for each event before scaling. Like SHAPES, it is set when the object
     * initialises, before plan can run.
     */
    private val BASE_MS = mapOf("KICK" to 40f, "SNARE" to 28f, "VOCAL" to 60f, "BODY" to 50f)
}
