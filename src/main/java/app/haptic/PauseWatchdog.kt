package app.haptic

import android.util.Log
import kotlinx.coroutines.delay

/**
 * Runs 2s after a pause/release event. If PCM is still advancing the pause
 * is ignored. Otherwise the pause is treated as real: the PCM clock is
 * zeroed, the envelope and native engine state are cleared and the tuning
 * store is reset to an amplitude of 25.
 */
internal class PauseWatchdog(
    private val engine: HapticEngine,
    private val snapshotPosition: Long,
) {
    suspend fun run() {
        delay(2000)
        // "PCM still advancing" = positionMs has moved since the pause moment
        // OR the native engine has received a packet within the last 2500ms.
        // Either signal means the pause was a flicker, not a real stop.
        val pcmDelta = engine.pcmPosition - snapshotPosition
        val lastPcmAgeMs = engine.nativeEngine.lastPcmAgeMs()
        // Drift up to 50 ms counts as jitter. For example, a snapshot of 10000 and a position of
        // 10040 give a delta of 40, so only a recent native packet keeps the pause ignored.
        val pcmStillAdvancing = pcmDelta > 50L ||
            (lastPcmAgeMs in 0..2499)
        if (pcmStillAdvancing) {
            Log.i(
                "HapticDSPCore",
                "[PLAYBACK FALSE PAUSED] PCM is still arriving (nativeAge=${lastPcmAgeMs}ms). Ignoring pause/release event.",
            )
            return
        }
        Log.i(
            "HapticDSPCore",
            "[PLAYBACK TRULY PAUSED] No PCM for 2000ms (nativeAge=${lastPcmAgeMs}ms). Forcing immediate haptic decay",
        )
        DirectDriveLog.append(engine.context, "[PLAYBACK TRULY PAUSED] Forcing immediate haptic decay")
        engine.pauseForced = true
        // Reached only on the truly-paused path; the early return leaves the position and engine
        // state untouched.
        engine.pcmPosition = 0L
        // Flush the envelope curve and the native engine so no state is
        // carried across the pause/play boundary.
        engine.envelope.reset()
        engine.nativeEngine.reset()
        val tuning = engine.tuningStore
        tuning.defaultAmp = 25f
        tuning.lastTimeNs = 0L
    }
}
