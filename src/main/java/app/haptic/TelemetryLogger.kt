/*
 * Logs throttled DSP telemetry for a DirectDriveState. Each call with kind 0 copies four onset
 * values from the band array into the receiver's telemetry. At most once every two seconds, it
 * writes two summary lines to logcat and to the receiver's log file: one with band RMS values,
 * onsets and audio ingress counters, and one with event queue counters and playback flags.
 */
package app.haptic

import android.os.SystemClock
import android.util.Log

internal class TelemetryLogger(
    private val kind: Int,
    private val receiver: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // Any kind other than 0 does nothing and returns Unit.
        when (kind) {
            // These casts throw ClassCastException if the receiver is not a DirectDriveState, or
            // if the arguments are not a FloatArray and an Int.
            0 -> { val receiver = this.receiver as DirectDriveState
                val bands = p1 as FloatArray
                val frames = p2 as Int
                // Indices 0-2 hold the sub/mid/texture RMS values.
                // Onset values at indices 20-23.
                if (bands.size >= 24) {
                    // Arrays shorter than 24 are skipped entirely, so neither the telemetry update
                    // nor the logging happens for them.
                    receiver.telemetry.firstValue = bands[20]
                    receiver.telemetry.secondValue = bands[21]
                    receiver.telemetry.thirdValue = bands[22]
                    receiver.telemetry.fourthValue = bands[23]
                // Throttle check: with lastLogMs at 10000, a call at 11500 skips logging and a
                // call at 12000 logs. elapsedRealtime keeps counting through sleep and ignores
                // wall-clock changes.
                val now = SystemClock.elapsedRealtime(); if (now - receiver.lastLogMs >= 2000) {
                    // This is set before the messages are built, so the next two-second window
                    // starts from this call.
                    receiver.lastLogMs = now
                    val acc = receiver.audioIngress.accepted.get()
                    val proc = receiver.audioIngress.processed.get()
                    val drop = receiver.audioIngress.dropped.get()
                    val msg =
                        "[DSP-TELEM] subRms=%.5f midRms=%.5f texRms=%.5f | onset: KICK=%.4f SNARE=%.4f VOCAL=%.4f BODY=%.4f | frames=$frames accepted=$acc processed=$proc dropped=$drop".format(
                            bands[0], bands[1], bands[2],
                            receiver.telemetry.firstValue, receiver.telemetry.secondValue,
                            receiver.telemetry.thirdValue, receiver.telemetry.fourthValue,
                        )
                    Log.i("HapticDSPCore", msg); DirectDriveLog.write(receiver.logFile, msg)
                    // counters can return null; then fired, dropped and untimed all print as
                    // "null".
                    val timed = receiver.eventQueue.counters()
                    val fired = timed?.get(0)
                    val dropped = timed?.get(1)
                    val untimed = timed?.get(2)
                    val beatskt = receiver.kotlinBeats.get()
                    val paused = receiver.paused
                    val en = receiver.enabled.get()
                    val trimMs = receiver.trimMs
                    val chainMsg =
                        "[CHAIN] timed fired=$fired lateDropped=$dropped untimed=$untimed | kotlinBeats=$beatskt paused=$paused enabled=$en trimMs=$trimMs"
                    Log.i("HapticDSPCore", chainMsg)
                    DirectDriveLog.write(receiver.logFile, chainMsg) } } } }
        // The result is always Unit, whatever the kind.
        return Unit
    }
}
