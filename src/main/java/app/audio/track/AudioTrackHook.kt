/*
 * Xposed hook that follows each AudioTrack's format and forwards every write's PCM data to the
 * haptics pipeline. With mode 0 it runs after the constructor and stores sample rate, channels,
 * session id and encoding in session.tracker.states, keyed by the track. With mode 1, the before
 * step updates the playback position and copies a ByteBuffer argument's bytes before the track
 * consumes them. The after step then works out the frames written, updates the track state and
 * session activity time, and, if the session is active, posts a PcmFeedTask onto session.handler.
 * Write hooks return early for tracks whose constructor hook never stored a state.
 */
package app.audio.track

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.util.Log
import app.audio.MultiHolder
import app.haptic.DebugLog
import de.robv.android.xposed.XC_MethodHook
import java.nio.ByteBuffer

private const val TAG = "MusicHapticsX-Hook"

/**
 * mode 0 picks the constructor role; the after hook treats any other value as a write, and the
 * before hook acts only for 1.
 */
class AudioTrackHook(
    val session: HookInstaller,
    val mode: Int,
) : XC_MethodHook() {
    override fun afterHookedMethod(param: MethodHookParam) {
        when (mode) {
            // Constructor hook: capture the track's format once it is built.
            0 -> {
                val track = param.thisObject as? AudioTrack ?: return
                // Each getter falls back to a default if it throws, so a state is still recorded.
                val sampleRate = runCatching { track.sampleRate }.getOrDefault(48000)
                // Clamping to 1..8 keeps later per-frame divisions nonzero.
                val channels = runCatching { track.channelCount }.getOrDefault(2).coerceIn(1, 8)
                val sessionId = runCatching { track.audioSessionId }.getOrDefault(0)
                val encoding = runCatching { track.audioFormat }.getOrDefault(AudioFormat.ENCODING_PCM_16BIT)
                session.tracker.states[track] = TrackState(sampleRate, channels, sessionId, encoding)
            }
            else -> {
                val track = param.thisObject as? AudioTrack ?: return
                val state = session.tracker.states[track] ?: return
                with(session) {
                    // Negative write results are error codes; they and zero end the hook here.
                    val wrote = (param.result as? Int ?: 0).coerceAtLeast(0)
                    if (wrote <= 0) return
                    val nowMs = SystemClock.elapsedRealtime()
                    state.lastPcmAtMs = nowMs
                    state.playing = true
                    state.lastWriteBytes = wrote
                    lastActivityTime = nowMs
                    val input = param.args.firstOrNull()
                    // An unknown encoding yields 0, which makes the byte-input frame count 0
                    // below.
                    val bytesPerSample = when (state.encoding) {
                        AudioFormat.ENCODING_PCM_8BIT -> 1
                        AudioFormat.ENCODING_PCM_16BIT -> 2
                        AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
                        AudioFormat.ENCODING_PCM_FLOAT,
                        AudioFormat.ENCODING_PCM_32BIT -> 4
                        else -> 0
                    }
                    // For example, a ShortArray write of 1024 samples in stereo is 512 frames, and
                    // a 16-bit stereo ByteArray write of 4096 bytes is 4096 / (2 * 2) = 1024
                    // frames.
                    val wroteFrames = when (input) {
                        is ShortArray, is FloatArray -> wrote / state.channels.coerceAtLeast(1)
                        is ByteArray, is ByteBuffer -> if (bytesPerSample > 0) wrote / (state.channels.coerceAtLeast(1) * bytesPerSample) else 0
                        else -> 0
                    }
                    // The pending latency is zeroed on every write but passed on only when frames
                    // were written, so it applies to at most one feed.
                    val pendingLatencyNs = runCatching {
                        val value = state.pendingAudibleNs
                        state.pendingAudibleNs = 0L
                        if (wroteFrames > 0) state.writtenFrames += wroteFrames.toLong()
                        if (wroteFrames > 0) value else 0L
                    }.getOrDefault(0L)
                    // State and frame counts above are kept up to date even while inactive; only
                    // feeding is gated.
                    if (!active) return
                    // The task runs later on the handler, so arrays are cloned to keep the samples
                    // as written; ByteBuffer writes use the snapshot taken before the call, since
                    // the buffer has advanced by now.
                    val data = when (val value = param.args.firstOrNull()) {
                        is ShortArray -> value.clone()
                        is FloatArray -> value.clone()
                        is ByteArray -> value.clone()
                        is ByteBuffer -> state.pendingByteSnapshot
                        else -> null
                    } ?: return
                    // For ByteBuffer writes the second argument is a size, not an offset; the feed
                    // task ignores it for that case.
                    val offset = param.args.getOrNull(1) as? Int ?: 0
                    handler.post(PcmFeedTask(this, nowMs, data, wrote, offset, state, pendingLatencyNs, param))
                    // Logs at most once every 5000 ms per session.
                    if (nowMs - lastRefreshTime >= 5000L) {
                        lastRefreshTime = nowMs
                        val type = input?.javaClass?.simpleName ?: "unknown"
                        val unit = when (input) {
                            is ShortArray, is FloatArray -> "samples"
                            is ByteArray, is ByteBuffer -> "bytes"
                            else -> "units"
                        }
                        // Integer milliseconds: 1024 frames at 48000 Hz gives 1024 * 1000 / 48000
                        // = 21.
                        val framesByTimeline = if (state.sampleRate > 0) (wroteFrames.toLong() * 1000L / state.sampleRate.toLong()) else 0L
                        val encodingName = when (state.encoding) {
                            AudioFormat.ENCODING_PCM_16BIT -> "pcm16"
                            AudioFormat.ENCODING_PCM_8BIT -> "pcm8"
                            AudioFormat.ENCODING_PCM_FLOAT -> "float"
                            AudioFormat.ENCODING_PCM_24BIT_PACKED -> "pcm24"
                            AudioFormat.ENCODING_PCM_32BIT -> "pcm32"
                            else -> "enc${state.encoding}"
                        }
                        val message = "[$targetPackage] AudioTrack.write result=$wrote $unit frames=$wroteFrames (~${framesByTimeline}ms) input=$type " +
                            "sr=${state.sampleRate} ch=${state.channels} enc=$encodingName"
                        Log.i(TAG, message)
                        DebugLog.write(message)
                    }
                }
            }
        }
    }

    override fun beforeHookedMethod(param: MethodHookParam) {
        when (mode) {
            // Every write updates the playback position; write(ByteBuffer, ...) also snapshots the
            // buffer before the track consumes it.
            1 -> {
                val track = param.thisObject as? AudioTrack ?: return
                val state = session.tracker.states[track] ?: return
                // A failure while updating the position is swallowed so the write still proceeds.
                runCatching { MultiHolder.updatePlaybackPosition(track, state) }
                val buffer = param.args.firstOrNull() as? ByteBuffer
                if (buffer == null) {
                    // Clearing these for non-buffer writes stops a stale snapshot from being fed
                    // by a later after hook.
                    state.initialByteBufferPosition = -1
                    state.pendingByteSnapshot = null
                    return
                }
                state.initialByteBufferPosition = buffer.position()
                state.pendingByteSnapshot = try {
                    // Copying through a duplicate leaves the caller's buffer position untouched;
                    // it takes every byte from position to limit, which can exceed what the write
                    // accepts.
                    val duplicate = buffer.duplicate()
                    ByteArray(duplicate.remaining()).also { duplicate.get(it) }
                } catch (ex: Exception) {
                    // With no snapshot, the after hook posts nothing for this write.
                    null
                }
            }
            else -> super.beforeHookedMethod(param)
        }
    }
}
