/*
 * Turns each HapticEffect into a vibration on the given Vibrator. When usePredefined is true, a
 * system predefined effect is tried first, and a fixed one-shot is the fallback. CRESCENDO is
 * played as a timed sequence of four pulses posted to a main-thread Handler. Every perform call
 * clears that Handler first, so a new effect cancels any pulses still pending from an earlier
 * crescendo.
 */
package app.haptic

import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

class HapticFeedbackEngine(private val vibrator: Vibrator?, private val usePredefined: Boolean) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns null when predefined effects are turned off or when creating the effect throws.
     * Callers then use their own one-shot fallback.
     */
    fun predefinedEffect(id: Int): VibrationEffect? = if (!usePredefined) null else try {
        VibrationEffect.createPredefined(id)
    } catch (_: Exception) { null }

    /**
     * Each fallback is createOneShot(duration in ms, amplitude 1–255). For example, HEAVY_TICK
     * with no predefined effect becomes a 20 ms pulse at full amplitude 255.
     */
    fun effectFor(style: HapticEffect): VibrationEffect = when (style) {
        HapticEffect.SELECTION -> predefinedEffect(VibrationEffect.EFFECT_TICK) ?: VibrationEffect.createOneShot(8, 80)
        HapticEffect.SLIDER -> predefinedEffect(VibrationEffect.EFFECT_TICK) ?: VibrationEffect.createOneShot(10, 120)
        HapticEffect.LIGHT_TICK -> predefinedEffect(VibrationEffect.EFFECT_CLICK) ?: VibrationEffect.createOneShot(15, 180)
        HapticEffect.HEAVY_TICK -> predefinedEffect(VibrationEffect.EFFECT_HEAVY_CLICK) ?: VibrationEffect.createOneShot(20, 255)
        HapticEffect.CONFIRM -> predefinedEffect(VibrationEffect.EFFECT_DOUBLE_CLICK) ?: VibrationEffect.createOneShot(30, 255)
        HapticEffect.REJECT -> predefinedEffect(VibrationEffect.EFFECT_HEAVY_CLICK) ?: VibrationEffect.createOneShot(25, 200)
        HapticEffect.BLOCKED -> predefinedEffect(VibrationEffect.EFFECT_TICK) ?: VibrationEffect.createOneShot(8, 80)
        HapticEffect.VALUE_COMMITTED -> predefinedEffect(VibrationEffect.EFFECT_TICK) ?: VibrationEffect.createOneShot(12, 50)
        HapticEffect.DISABLED -> predefinedEffect(VibrationEffect.EFFECT_TICK) ?: VibrationEffect.createOneShot(5, 40)
        // CRESCENDO and NONE only get a placeholder 1 ms pulse at amplitude 1 here, because
        // perform returns early for NONE and builds CRESCENDO itself.
        HapticEffect.CRESCENDO -> VibrationEffect.createOneShot(1, 1)
        HapticEffect.NONE -> VibrationEffect.createOneShot(1, 1)
        HapticEffect.IMPACT -> predefinedEffect(VibrationEffect.EFFECT_HEAVY_CLICK) ?: VibrationEffect.createOneShot(25, 220)
        HapticEffect.KICK -> predefinedEffect(VibrationEffect.EFFECT_THUD) ?: VibrationEffect.createOneShot(30, 255)
        HapticEffect.CONTINUOUS_HUM -> VibrationEffect.createOneShot(40, 90)
    }

    fun perform(style: HapticEffect) {
        if (style == HapticEffect.NONE) return
        val v = vibrator ?: return
        if (!v.hasVibrator()) return
        // This drops every queued crescendo step, so overlapping calls never interleave two
        // sequences.
        handler.removeCallbacksAndMessages(null)

        // The predefined sequence is used only if tick, click and heavy click can all be created.
        // If any of them is null, control falls through to the one-shot sequence below.
        if (style == HapticEffect.CRESCENDO) {
            if (usePredefined) {
                val t = predefinedEffect(VibrationEffect.EFFECT_TICK)
                val c = predefinedEffect(VibrationEffect.EFFECT_CLICK)
                val h = predefinedEffect(VibrationEffect.EFFECT_HEAVY_CLICK)
                if (t != null && c != null && h != null) {
                    try { v.vibrate(t) } catch (_: Exception) {}
                    // The steps are posted at 45, 90 and 140 ms after the immediate first pulse,
                    // each with its step index.
                    handler.postDelayed(VibrateEffectRunnable(v, c, 0), 45L)
                    handler.postDelayed(VibrateEffectRunnable(v, h, 1), 90L)
                    handler.postDelayed(VibrateEffectRunnable(v, t, 2), 140L)
                    return
                }
            }
            try { v.vibrate(VibrationEffect.createOneShot(10, 100)) } catch (_: Exception) {}
            handler.postDelayed(OneShotVibrateRunnable(v, 0), 45L)
            handler.postDelayed(OneShotVibrateRunnable(v, 1), 90L)
            handler.postDelayed(OneShotVibrateRunnable(v, 2), 140L)
            return
        }

        // When the vibrator throws, the failure is logged and a 15 ms pulse at the system default
        // amplitude is tried once. A second failure is swallowed.
        try {
            v.vibrate(effectFor(style))
        } catch (e: Exception) {
            Log.w("HapticFeedbackEngine", "Haptic perform failed [${style.name}]: ${e.message}")
            try { v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE)) } catch (_: Exception) {}
        }
    }
}
