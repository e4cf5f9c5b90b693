package app.haptic.model

import app.haptic.device.DeviceProfile

/**
 * Per-device haptic tuning values.
 */
data class DeviceTuning(
    val profileId: String,
    val impactGain: Float,
    val kickMsScale: Float,
    val snareMsScale: Float,
    val tickMsScale: Float,
    val bodyMsScale: Float,
    val minIntervalMs: Long,
    val minIntensity: Int,
    val preferDefaultAmplitude: Boolean = false,
    /** Scales the profile's maximum amplitude in [amplitudeFor]; lower = softer ceiling. */
    val amplitudeCeilingScale: Float = 1.0f,
    val textureGainScale: Float = 1.0f,
    val bodyGainScale: Float = 1.0f,
    val reason: String,
) {
    // The profile's maximum amplitude scaled by amplitudeCeilingScale, kept within 1..maxAmplitude.
    fun amplitudeFor(profile: DeviceProfile): Int =
        (profile.maxAmplitude * amplitudeCeilingScale).toInt().coerceIn(1, profile.maxAmplitude)
}
