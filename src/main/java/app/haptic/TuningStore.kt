/*
 * Holds a device profile's synthesis settings and a default amplitude. The tuning field is
 * volatile, so other threads see it when it is replaced.
 */
package app.haptic

import app.haptic.device.DeviceProfile

internal class TuningStore(val profile: DeviceProfile) {
    @Volatile
    var tuning: SynthConfig = SynthConfig(
        60,
        190f,
        15f, 0.0015f,
        0.008f,
        0.008f, 0.025f,
        0.025f, 0.05f,
        70f, 90f,
        25f, 1.2f,
        1f, 1f,
        1f, 1f,
    )
    var defaultAmp: Float = 25f
    var lastTimeNs: Long = 0L

    internal companion object {
        /**
         * Returns the fallback for NaN or for either infinity, so finiteOr(1f/0f, 25f) gives 25.
         */
        internal fun finiteOr(v: Float, fb: Float): Float = if (v.isInfinite() || v.isNaN()) fb else v
    }
}
