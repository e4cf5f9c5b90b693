/*
 * Builds a device profile from one of the ActuatorProfile presets, found through reflection. A
 * preset is chosen by id or as the nearest match to reported resonance and Q. tuning then turns
 * the chosen actuator's rise, fall and displacement into beat timing and strength. Every path ends
 * in forId, so an unknown or missing id always falls back to the generic preset.
 */
package app.haptic.device

import app.haptic.ActuatorProfile
import app.haptic.model.DeviceTuning

/**
 * The actuator of a device: one of the ActuatorProfile presets (named by [name], the profile id),
 * its calibration baseline and the amplitude ceiling.
 */
data class DeviceProfile(
    val name: String,
    val calibration: Calibration,
    val maxAmplitude: Int,
    val actuator: ActuatorProfile,
) {
    data class Calibration(val resonanceHz: Float, val qFactor: Float, val riseMs: Float)

    /** Beat lengths follow the actuator's rise and fall times; the ceiling its displacement. */
    fun tuning(): DeviceTuning {
        /**
         * Both scales are bounded to 0.8–2.0. A rise of 3.5 ms gives a kick scale of 1.0, which
         * makes the snare 0.8. A fall of 10 ms gives 2.0 for the body, and 15 ms is also capped at
         * 2.0.
         */
        val kickScale = (actuator.riseTimeMs / 3.5f).coerceIn(0.8f, 2.0f)
        val bodyScale = (actuator.fallTimeMs / 5.0f).coerceIn(0.8f, 2.0f)
        /**
         * minIntervalMs is four times the sum of rise and fall, so a rise of 3.5 ms and a fall of
         * 10 ms give (3.5 + 10) × 4 = 54 ms. The amplitude ceiling never exceeds 1.0.
         */
        return DeviceTuning(
            profileId = name,
            impactGain = 1.0f,
            kickMsScale = kickScale,
            snareMsScale = kickScale * 0.8f,
            tickMsScale = 0.6f,
            bodyMsScale = bodyScale,
            minIntervalMs = ((actuator.riseTimeMs + actuator.fallTimeMs) * 4f).toLong(),
            minIntensity = 24,
            amplitudeCeilingScale = actuator.maxDisplacement.coerceAtMost(1.0f),
            reason = "f0 ${actuator.resonanceFreq.toInt()} Hz, rise ${actuator.riseTimeMs} ms, fall ${actuator.fallTimeMs} ms",
        )
    }

    companion object {
        const val GENERIC_ID = "F170_D038_R55"

        /** The presets by id (their field names in ActuatorProfile), in declaration order. */
        @JvmStatic
        val presets: Map<String, ActuatorProfile> by lazy {
            // Reflection reads every public field typed ActuatorProfile, and get(null) reads it as
            // a static field. Each field's name becomes the preset's id.
            ActuatorProfile::class.java.fields
                .filter { it.type == ActuatorProfile::class.java }
                .associate { it.name to it.get(null) as ActuatorProfile }
        }

        @JvmStatic
        fun forId(id: String?): DeviceProfile {
            // A null id or an unknown id falls to GENERIC_ID. getValue then throws if that id is
            // not among the presets.
            val key = if (id != null && id in presets) id else GENERIC_ID
            val actuator = presets.getValue(key)
            // The amplitude ceiling is always 255, and the calibration copies the preset's own
            // resonance, Q and rise time.
            return DeviceProfile(key, Calibration(actuator.resonanceFreq, actuator.qFactor, actuator.riseTimeMs), 255, actuator)
        }

        /**
         * The preset nearest to what the vibrator reports (resonant frequency, Q factor); the
         * generic preset when it reports neither.
         */
        @JvmStatic
        fun nearest(resonanceHz: Float, qFactor: Float): DeviceProfile {
            // A NaN, zero or negative resonance skips matching and returns the generic preset.
            if (resonanceHz.isNaN() || resonanceHz <= 0f) return forId(GENERIC_ID)
            // Frequency error is divided by 10, so 10 Hz weighs like one unit of Q. A missing Q
            // adds 0. For example, at 175 Hz with no Q, a 170 Hz preset scores 0.25 and a 150 Hz
            // one scores 6.25. Empty presets give a null id, which forForId turns into the generic
            // preset.
            val id = presets.minByOrNull { (_, p) ->
                val df = (p.resonanceFreq - resonanceHz) / 10f
                val dq = if (qFactor.isNaN() || qFactor <= 0f) 0f else (p.qFactor - qFactor)
                df * df + dq * dq
            }?.key
            return forId(id)
        }
    }
}
