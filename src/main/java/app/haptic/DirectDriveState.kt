/*
 * Turns the hooked app's audio into haptic pulses. hapticHundred drains AudioIngress blocks every
 * 10 ms, and analyse cuts them into 10 ms hops for Analyzer. Each onset enters EventQueue with the
 * System.nanoTime moment it will be heard, plus trimMs, and fireDue hands due onsets through
 * EventForwarder to onEvent. onEvent asks HapticPlanner for a plan, applies the cooldown, and
 * either plays it on the Vibrator or puts it in a conflated channel that drive turns into loopback
 * UDP packets. The analysis loop and drive are separate coroutines that share only that channel.
 */
package app.haptic

import android.content.Context
import android.os.SystemClock
import android.os.Vibrator
import android.util.Log
import app.haptic.ingress.AudioIngress
import app.haptic.model.Plan
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.sqrt
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The engine's core (the work a native library would do, in the JVM): the analysis loop takes the
 * ingress blocks, splits them into sub / body / mid / texture bands, detects KICK, SNARE, VOCAL and
 * BODY onsets, schedules them at the time they are heard and turns each into a haptic plan, played
 * on the Vibrator or, with direct-drive nodes and root, sent to the root haptic server by [drive].
 */
class DirectDriveState(private val engine: HapticEngine) {
    @JvmField val telemetry = FloatStore()

    @Volatile
    var lastLogMs = -TELEMETRY_INTERVAL_MS

    val audioIngress: AudioIngress get() = engine.audioIngress

    /**
     * The queue forwards due onsets to onEvent through EventForwarder.
     */
    val eventQueue = EventQueue(EventForwarder(0, this))

    /** Beats played since the engine started. */
    val kotlinBeats = AtomicLong()

    /**
     * Read from the engine on each access, never cached.
     */
    val paused: Boolean get() = engine.pauseForced

    /** The master switch. */
    val enabled: AtomicBoolean get() = engine.active

    /** The sync offset: timed events fire this much later (earlier when negative). */
    @Volatile
    var trimMs = 0L

    val logFile: File = DirectDriveLog.fileFor(engine.context)

    private val analyzer = Analyzer()
    private val logger = TelemetryLogger(0, this)
    /**
     * CONFLATED keeps only the newest unsent plan: while drive is busy with a plan, a newer onset
     * replaces a waiting one instead of queueing behind it.
     */
    private val plans = Channel<Plan>(Channel.CONFLATED)

    /**
     * Volatile: written by the analysis coroutine and read by lastPcmAgeMs from any thread.
     */
    @Volatile
    private var lastPcmAtMs = -1L

    /** Milliseconds since the core last took PCM, -1 before the first block. */
    fun lastPcmAgeMs(): Long = lastPcmAtMs.let { if (it < 0L) -1L else SystemClock.elapsedRealtime() - it }

    /**
     * Clears ingress, filter memory and pending events, so onsets detected before the reset never
     * fire; the plan channel and the counters are not touched.
     */
    fun reset() {
        audioIngress.clear()
        analyzer.reset()
        eventQueue.clear()
        lastPcmAtMs = -1L
    }

    /** The 100 Hz analysis loop (LoopStarter): ingress blocks in, due events out. */
    suspend fun hapticHundred() {
        // Ingress accepts blocks only while this gate is open; the finally block closes it even on
        // cancellation.
        audioIngress.gate.open = true
        try {
            while (currentCoroutineContext().isActive) {
                // Drains every waiting block before firing, so an onset from this pass whose time
                // has already come fires in the same pass.
                while (true) {
                    val block = audioIngress.poll() ?: break
                    analyse(block)
                    // A block is released only after analyse has copied its samples out.
                    audioIngress.release()
                }
                eventQueue.fireDue(System.nanoTime())
                // Gives about 100 passes a second; the real spacing is 10 ms plus the work of the
                // pass.
                delay(10)
            }
        } finally {
            audioIngress.gate.open = false
        }
    }

    private fun analyse(block: AudioIngress.Block) {
        lastPcmAtMs = SystemClock.elapsedRealtime()
        // Floored at 8000 Hz, so the hop and time arithmetic never divides by zero or a tiny rate.
        val sampleRate = block.sampleRate.coerceAtLeast(8000)
        // Advances the engine's play position in milliseconds: 480 frames at 48000 Hz add 10.
        engine.pcmPosition += block.frames * 1000L / sampleRate
        val samples = block.samples
        // Requires the buffer to have at least frames floats remaining and samples to hold that
        // many.
        block.buffer.get(samples, 0, block.frames)
        // One hop is 10 ms: 480 samples at 48 kHz, 80 at 8 kHz; the last hop of a block may be
        // shorter.
        val hop = sampleRate / 100
        // A new array for each block, so telemetry slots 20-23 hold the maximum over this block's
        // hops only.
        val bands = FloatArray(24)
        var start = 0
        while (start < block.frames) {
            val end = minOf(block.frames, start + hop)
            val onsets = analyzer.hop(samples, start, end, sampleRate, bands)
            // Due time is the block timestamp plus the hop's offset plus trim: a hop starting at
            // sample 960 at 48 kHz is 20 ms in, so with trimMs 15 it is due 35 ms after the
            // timestamp. Without a timestamp the value is 0, which EventQueue fires at once.
            val dueNs = if (block.timestampNs > 0L) {
                block.timestampNs + start * 1_000_000_000L / sampleRate + trimMs * 1_000_000L
            } else 0L
            for ((kind, level) in onsets) eventQueue.submit(kind, level, dueNs)
            start = end
        }
        logger.invoke(bands, block.frames)
    }

    /** A due onset (EventForwarder): its plan is played, unless the switch is off or it is too weak. */
    fun onEvent(event: String, level: Int, timed: Boolean) {
        // Checked when the event fires, not when it is detected, so switching off also drops
        // onsets still waiting in the queue.
        if (!enabled.get() || paused) return
        val settings = engine.config.settings
        val tuning = engine.tuningStore
        val nowNs = System.nanoTime()
        // A null plan means nothing is played for this event.
        val plan = HapticPlanner.plan(event, level, settings, engine.deviceTuning, engine.profile, tuning, vibratorHasAmplitudeControl()) ?: return
        // The cooldown is shared by all kinds through tuning.lastTimeNs. A KICK bypasses it but
        // still resets the timestamp, so with a 60 ms cooldown a SNARE 40 ms after a KICK is
        // dropped.
        if (nowNs - tuning.lastTimeNs < plan.cooldownMs * 1_000_000L && event != "KICK") return
        tuning.lastTimeNs = nowNs
        kotlinBeats.incrementAndGet()
        // trySend on the conflated channel never suspends, so direct drive cannot stall the
        // caller.
        if (engine.directDrive) plans.trySend(plan) else play(plan, settings.forceDefaultAmplitude)
        if (!timed) Log.d(TAG, "untimed $event level=$level")
    }

    internal fun decay() {
        // Empties the channel without playing anything, then stops any running vibration; a
        // failing cancel is ignored.
        while (plans.tryReceive().isSuccess) Unit
        runCatching { vibrator()?.cancel() }
    }

    private fun vibrator(): Vibrator? = HapticEngine.vibratorOf(engine.context)

    private fun vibratorHasAmplitudeControl(): Boolean = vibrator()?.hasAmplitudeControl() == true

    private fun play(plan: Plan, forceDefault: Boolean) {
        val vibrator = vibrator()
        val waveform = HapticPlanner.waveform(plan)
        // Falls back to default amplitude when it is forced, when the device tuning prefers it, or
        // when there is no vibrator or it lacks amplitude control.
        val useDefault = forceDefault || engine.deviceTuning.preferDefaultAmplitude || vibrator?.hasAmplitudeControl() != true
        runCatching { engine.vibrate(vibrator, waveform, useDefault) }.onFailure { Log.w(TAG, "vibrate failed: ${it.message}") }
    }

    /**
     * Queue of onsets. Timed ones wait for the moment they are heard and are dropped when more than
     * 80 ms late; untimed ones (no timestamp from the track) fire at once.
     */
    class EventQueue(private val forward: (String, Int, Boolean) -> Unit) {
        private class Timed(val event: String, val level: Int, val dueNs: Long)

        /**
         * Ordered by due time, earliest first; every access goes through synchronized(queue).
         */
        private val queue = PriorityQueue<Timed>(compareBy { it.dueNs })
        private val fired = AtomicLong()
        private val lateDropped = AtomicLong()
        private val untimed = AtomicLong()

        fun submit(event: String, level: Int, dueNs: Long) {
            // A due time of zero or less means untimed: the onset is forwarded at once on the
            // caller's thread and never enters the queue.
            if (dueNs <= 0L) {
                untimed.incrementAndGet()
                forward(event, level, false)
            } else {
                synchronized(queue) { queue.add(Timed(event, level, dueNs)) }
            }
        }

        fun fireDue(nowNs: Long) {
            while (true) {
                // Peek and poll happen under the lock, but forward runs outside it, so onEvent
                // never runs while the queue is locked.
                val next = synchronized(queue) {
                    if (queue.isNotEmpty() && queue.peek()!!.dueNs <= nowNs) queue.poll() else null
                } ?: return
                // Onsets more than 80 ms past due are counted and dropped: at due + 90 ms the
                // onset is dropped, at due + 50 ms it fires.
                if (nowNs - next.dueNs > LATE_NS) {
                    lateDropped.incrementAndGet()
                } else {
                    fired.incrementAndGet()
                    forward(next.event, next.level, true)
                }
            }
        }

        fun clear() = synchronized(queue) { queue.clear() }

        /** fired, late-dropped and untimed counts. */
        fun counters(): List<Long>? = listOf(fired.get(), lateDropped.get(), untimed.get())

        private companion object {
            const val LATE_NS = 80_000_000L
        }
    }

    /**
     * Band split with one-pole low-passes (sub < 100 Hz, body 100-300 Hz, mid 300-2500 Hz,
     * texture > 4 kHz). An onset is a hop whose band energy rises far enough above the band's
     * running average, above the silence floor and after the band's refractory time.
     */
    private class Analyzer {
        /**
         * Two cascaded one-pole stages per cutoff, kept across hops and blocks so the filtering
         * runs on without a break.
         */
        private val lowPass = FloatArray(4)
        private val lowPass2 = FloatArray(4)
        /**
         * Slow running average of the five energies: four bands plus the full signal.
         */
        private val average = FloatArray(5)
        /**
         * Starts far in the past, so the first onset of each kind is never held back by its
         * refractory time.
         */
        private val lastOnsetMs = LongArray(4) { -10_000L }
        /**
         * Audio time built from hop lengths, not wall time; reset does not zero it.
         */
        private var clockMs = 0L

        fun reset() {
            lowPass.fill(0f)
            lowPass2.fill(0f)
            average.fill(0f)
            lastOnsetMs.fill(-10_000L)
        }

        fun hop(x: FloatArray, from: Int, to: Int, sampleRate: Int, bands: FloatArray): List<Pair<String, Int>> {
            // Pole per cutoff, a = exp(-2π fc / fs): at 48 kHz, 100 Hz gives about 0.987.
            val a = FloatArray(4) { exp(-2.0 * Math.PI * CUTOFFS[it] / sampleRate).toFloat() }
            val energy = FloatArray(5)
            for (i in from until to) {
                val s = x[i]
                val lp = FloatArray(4)
                for (k in 0 until 4) {
                    lowPass[k] = a[k] * lowPass[k] + (1f - a[k]) * s
                    lowPass2[k] = a[k] * lowPass2[k] + (1f - a[k]) * lowPass[k]
                    lp[k] = lowPass2[k]
                }
                val sub = lp[0]
                // Bands are differences of the low-passes: body is below 300 Hz minus below 100
                // Hz, mid is below 2500 Hz minus below 300 Hz, and texture is the signal minus
                // below 4000 Hz.
                val body = lp[1] - lp[0]
                val mid = lp[2] - lp[1]
                val texture = s - lp[3]
                energy[0] += sub * sub
                energy[1] += body * body
                energy[2] += mid * mid
                energy[3] += texture * texture
                energy[4] += s * s
            }
            // Mean power per sample; an empty range counts as one sample, so the division never
            // sees zero.
            val n = (to - from).coerceAtLeast(1)
            for (k in 0 until 5) energy[k] /= n
            // Advances the onset clock by the hop length: 480 samples at 48 kHz add 10 ms.
            clockMs += n * 1000L / sampleRate
            val rms = FloatArray(5) { sqrt(energy[it]) }
            // Telemetry slots 0-4 hold RMS in the order sub, mid, texture, body, full signal.
            bands[0] = rms[0]
            bands[1] = rms[2]
            bands[2] = rms[3]
            bands[3] = rms[1]
            bands[4] = rms[4]
            val strength = FloatArray(5) { k ->
                val s = (log10(energy[k] + 1e-9f) - log10(average[k] + 1e-9f)).coerceAtLeast(0f)
                // The average moves 4% toward each hop's energy, a time constant of about 25 hops,
                // or 250 ms.
                average[k] += 0.04f * (energy[k] - average[k])
                s
            }
            for (k in 0 until 5) bands[5 + k] = sqrt(average[k])
            // Onset strengths of this hop, in the telemetry slots 20-23.
            val kick = strength[0]
            // A snare also needs a mid-band rise above 0.2, so a texture rise alone never makes a
            // snare.
            val snare = if (strength[2] > 0.2f) strength[3] else 0f
            val vocal = strength[2]
            val bodyOnset = strength[1]
            val values = floatArrayOf(kick, snare, vocal, bodyOnset)
            // Keeps the strongest value seen over this block's hops.
            for (k in 0 until 4) bands[20 + k] = maxOf(bands[20 + k], values[k])
            val out = ArrayList<Pair<String, Int>>(2)
            // Levels line up with the kinds: sub RMS for KICK, texture for SNARE, mid for VOCAL,
            // body for BODY.
            val levels = floatArrayOf(rms[0], rms[3], rms[2], rms[1])
            for (k in 0 until 4) {
                // An onset needs strength at or above its kind's threshold, a level of at least
                // 0.01 and its refractory time passed: a kick with strength 0.7 and RMS 0.05, 130
                // ms after the last kick, passes.
                if (values[k] >= THRESHOLDS[k] && levels[k] >= FLOOR && clockMs - lastOnsetMs[k] >= REFRACTORY_MS[k]) {
                    lastOnsetMs[k] = clockMs
                    // Level is RMS times 1000, clamped to 1..1000, so an RMS of 0.05 becomes 50.
                    out += KINDS[k] to (levels[k] * 1000f).toInt().coerceIn(1, 1000)
                }
            }
            return out
        }

        companion object {
            val CUTOFFS = floatArrayOf(100f, 300f, 2500f, 4000f)
            val KINDS = arrayOf("KICK", "SNARE", "VOCAL", "BODY")
            val THRESHOLDS = floatArrayOf(0.5f, 0.5f, 0.6f, 0.5f)
            val REFRACTORY_MS = longArrayOf(120L, 100L, 300L, 150L)
            const val FLOOR = 0.01f
        }
    }

    companion object {
        private const val TAG = "HapticDSPCore"
        const val TELEMETRY_INTERVAL_MS = 2000L
        const val SERVER_PORT = 27042
        const val MAGIC = 826824781
        const val VERSION = 1

        /** The 10-byte packet RootHapticServer reads. */
        @JvmStatic
        fun packet(durationMs: Int, params: Int): ByteArray {
            // Clamped to an unsigned 16-bit range, so 70000 ms becomes 65535.
            val duration = durationMs.coerceIn(0, 0xFFFF)
            // Layout: magic and version low byte first, duration high byte first, one params byte
            // clamped to 0..255, then a zero byte.
            return byteArrayOf(
                MAGIC.toByte(), (MAGIC shr 8).toByte(), (MAGIC shr 16).toByte(), (MAGIC shr 24).toByte(),
                VERSION.toByte(), (VERSION shr 8).toByte(),
                (duration shr 8).toByte(), duration.toByte(),
                params.coerceIn(0, 255).toByte(), 0,
            )
        }

        /**
         * The direct-drive loop: each plan's segments go to the root haptic server as packets at
         * most [SynthConfig.synthesisRateHz] a second, their strength scaled down by the thermal
         * model (coil temperature from drive power, Rth and Cth) past the warning temperature.
         */
        @JvmStatic
        suspend fun drive(owner: DirectDriveState) {
            // One UDP socket for the whole loop, closed in finally when the coroutine ends, is
            // cancelled or fails.
            val socket = DatagramSocket()
            val server = InetAddress.getLoopbackAddress()
            // The thermal state lives only in this call, so each new drive starts at 30 °C.
            var temperature = AMBIENT_C
            var lastNs = System.nanoTime()
            try {
                // Suspends on the channel until a plan arrives; the loop ends only when the
                // channel is closed or the coroutine is cancelled.
                for (plan in owner.plans) {
                    // Settings are read again for each plan, so slider changes apply from the next
                    // plan on.
                    val synth = owner.engine.config.settings.synth
                    // Minimum segment length from the synthesis rate, clamped to 1..1000 Hz: 200
                    // Hz gives 5 ms.
                    val frameMs = (1000L / synth.synthesisRateHz.coerceIn(1, 1000)).coerceAtLeast(1L)
                    for (segment in plan.segments) {
                        // Each segment must be a pair of a Long duration in ms and an Int
                        // amplitude; any other shape fails the casts and ends the loop.
                        val (durationMs, amplitude) = segment as Pair<*, *>
                        val nowNs = System.nanoTime()
                        // dt covers the whole time since the previous segment, including any wait
                        // for a plan.
                        val dt = (nowNs - lastNs) / 1e9f
                        lastNs = nowNs
                        // Cooling towards ambient over Rth * Cth seconds.
                        temperature = AMBIENT_C + (temperature - AMBIENT_C) * exp(-dt / (synth.thermalRth * synth.thermalCth))
                        // Full strength below the warning temperature, none at or above the
                        // critical one, linear between: with warn 60, crit 80 and 70 °C the scale
                        // is 0.5.
                        val thermalScale = when {
                            temperature >= synth.thermalCrit -> 0f
                            temperature > synth.thermalWarn -> (synth.thermalCrit - temperature) / (synth.thermalCrit - synth.thermalWarn)
                            else -> 1f
                        }
                        // Amplitude times the scale, truncated; a result of zero sends nothing,
                        // but the segment's time is still waited out.
                        val params = ((amplitude as Int) * thermalScale).toInt()
                        val ms = (durationMs as Long).coerceAtLeast(frameMs)
                        if (params > 0) {
                            val bytes = packet(ms.toInt(), params)
                            socket.send(DatagramPacket(bytes, bytes.size, server, SERVER_PORT))
                            val power = (params / 255f) * (params / 255f)
                            // Heating is power times seconds divided by Cth, since Rth cancels:
                            // full drive for 100 ms with Cth 2 adds 0.05 °C.
                            temperature += power * synth.thermalRth * (ms / 1000f) / (synth.thermalRth * synth.thermalCth)
                        }
                        // Waits the segment's length, so the next packet follows when this one
                        // should end.
                        delay(ms)
                    }
                }
            } finally {
                socket.close()
            }
        }

        private const val AMBIENT_C = 30f
    }
}
