/*
 * Runnable that turns one captured AudioTrack write into mono float blocks for session.engine's
 * audio ingress. Short and float arrays are down-mixed here in chunks of at most 4096 frames: each
 * chunk reserves a slot, fills that block's samples, copies them into its buffer and commits them
 * with a timestamp derived from the chunk's frame offset, sample rate and pending latency. Byte
 * data is passed to engine.writeBytes instead. Short and float paths set the engine's channel
 * count and call reset before feeding, and they stop early when the engine is inactive, the
 * ingress gate is not ready or nothing is left to feed.
 */
package app.audio.track

import android.os.SystemClock
import app.haptic.ingress.AudioIngress
import de.robv.android.xposed.XC_MethodHook
import java.nio.ByteBuffer

class PcmFeedTask(
    val session: HookInstaller,
    val nowMs: Long,
    val data: Any,
    val wrote: Int,
    val offset: Int,
    val state: TrackState,
    val pendingLatencyNs: Long,
    val param: XC_MethodHook.MethodHookParam,
) : Runnable {
    override fun run() {
        // Without an engine the captured data is dropped.
        val e = session.engine ?: return
        e.lastFeedAt = nowMs
        e.lastActivityAt = nowMs
        when (data) {
            is ShortArray -> {
                // Caps the sample count to what lies past the offset: size 4096, offset 1024,
                // wrote 4096 gives 3072.
                val count = wrote.coerceAtMost((data.size - offset).coerceAtLeast(0))
                val ch = state.channels
                val sr = state.sampleRate
                if (!e.active.get()) return
                e.channels = ch.coerceIn(1, 8)
                e.reset()
        // This shadows the write-time nowMs, so the activity times end up as the handler's run
        // time.
        val nowMs = SystemClock.elapsedRealtime()
        e.lastActivityAt = nowMs
        e.lastFeedAt = nowMs
        val ingress = e.audioIngress
        val start = offset.coerceIn(0, data.size)
        val avail = count.coerceAtLeast(0).coerceAtMost(data.size - start)
        // Integer division drops a trailing partial frame.
        val frames = avail / ch.coerceAtLeast(1)
        if (!ingress.gate.isReady() || frames <= 0 || ch <= 0) return
        var fs = 0
        while (fs < frames) {
            val take = minOf(4096, frames - fs)
            val idx = ingress.reserve(take)
            // A negative index means no slot is free; the rest of this write is dropped.
            if (idx < 0L) break
            // The low six bits of the index select one of 64 blocks.
            val block = ingress.blocks[(idx.toInt() and 0x3f)]
            val bb = block.buffer
            val out = block.samples
            val base = start + fs * ch
            when (ch) {
                // Divides a 16-bit sample by 32768 to scale it into -1..1.
                1 -> for (f in 0 until take) out[f] = data[base + f] / 32768.0f
                2 -> {
                    val s0 = base
                    for (f in 0 until take) {
                        // Sum of both channels scaled by 1/65536 (average of the pair, normalised).
                        out[f] = (data[s0 + f * 2] + data[s0 + f * 2 + 1]) * 1.5258789e-05f
                    }
                }
                else -> for (f in 0 until take) {
                    var acc = 0f
                    var c = 0
                    while (c < ch) {
                        acc += data[base + f * ch + c]; c++
                    }
                    // Summing the channels and dividing by ch * 32768 gives their normalised
                    // average.
                    out[f] = acc / (ch * 32768.0f)
                }
            }
            bb.clear()
            bb.put(out, 0, take)
            // Passing fs gives each later chunk a timestamp offset by the frames already fed.
            ingress.commit(idx, block, take, sr, AudioIngress.timestampFor(fs, sr, pendingLatencyNs))
            fs += take
        }
            }
            is FloatArray -> {
                val ch = state.channels.coerceIn(1, 8)
                // Clamp both the start `offset` and the `wrote` count (in floats) against the actual array so
                // that indexing never runs past its end.
                val safeOffset = offset.coerceIn(0, data.size)
                val safeWrote = wrote.coerceAtLeast(0).coerceAtMost(data.size - safeOffset)
                // Rounds the offset up to a frame boundary: offset 5 with 2 channels gives aligned
                // 6, and the one sample skipped is taken off the count.
                val aligned = ((safeOffset + ch - 1) / ch) * ch
                val availableSamples = (safeWrote - (aligned - safeOffset)).coerceAtLeast(0)
                val estFrames = availableSamples / ch
                if (estFrames <= 0) return
                val estStart = aligned / ch
                val sr = state.sampleRate
                if (!e.active.get()) return
                e.channels = ch.coerceIn(1, 8)
                e.reset()
        val nowMs = SystemClock.elapsedRealtime()
        e.lastActivityAt = nowMs
        e.lastFeedAt = nowMs
        val ingress = e.audioIngress
        val startFrame = estStart.coerceAtLeast(0)
        val channels = ch.coerceAtLeast(1)
        // Caps frames so base + take * channels stays inside the array.
        val maxFrames = ((data.size.toLong() - startFrame.toLong() * channels) / channels).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val total = estFrames.coerceAtLeast(0).coerceAtMost(maxFrames)
        if (!ingress.gate.isReady() || total <= 0 || channels <= 0) return
        var fs = 0
        while (fs < total) {
            val take = minOf(4096, total - fs)
            val idx = ingress.reserve(take)
            if (idx < 0L) break
            val block = ingress.blocks[(idx.toInt() and 0x3f)]
            val bb = block.buffer
            val out = block.samples
            val base = (startFrame + fs) * channels
            if (channels == 1) {
                for (f in 0 until take) {
                    val v = data[base + f]
                    // NaN and infinite samples become silence; others are clamped to -1..1.
                    out[f] = if (v.isInfinite() || v.isNaN()) 0f else v.coerceIn(-1f, 1f)
                }
            } else {
                for (f in 0 until take) {
                    var acc = 0f
                    var c = 0
                    while (c < channels) {
                        val v = data[base + f * channels + c]
                        // Non-finite channels add nothing but still count in the divisor.
                        if (!v.isInfinite() && !v.isNaN()) acc += v.coerceIn(-1f, 1f)
                        c++
                    }
                    out[f] = (acc / channels).coerceIn(-1f, 1f)
                }
            }
            bb.clear()
            bb.put(out, 0, take)
            ingress.commit(idx, block, take, sr, AudioIngress.timestampFor(fs, sr, pendingLatencyNs))
            fs += take
        }
            }
            is ByteArray -> {
                val fromBuffer = param.args.firstOrNull() is ByteBuffer
                if (fromBuffer) {
                    // The snapshot already starts at the buffer's old position, so it is read from
                    // 0, capped at the bytes the write accepted.
                    e.writeBytes(data, 0, data.size.coerceAtMost(wrote), state.channels, state.encoding, state.sampleRate, pendingLatencyNs)
                } else {
                    // A plain byte array keeps the caller's offset and accepted length.
                    e.writeBytes(data, offset, wrote, state.channels, state.encoding, state.sampleRate, pendingLatencyNs)
                }
            }
        }
    }
}
