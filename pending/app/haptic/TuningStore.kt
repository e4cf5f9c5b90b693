package app.haptic

internal class TuningStore(val profile: DeviceProfile) {
    @Volatile
    var tuning: SynthConfig = SynthConfig(
        durationMs = 60,
        baseFreqHz = 190f,
        sharpness = 15f, impactMs = 0.0015f,
        tailMs = 0.008f,
        attackMs = 0.008f, sustainMs = 0.025f,
        decayMs = 0.025f, releaseMs = 0.05f,
        bodyOpacity = 70f, bloomOpacity = 90f,
        gainDb = 25f, brightness = 1.2f,
        bodyRatio = 1f, bloomRatio = 1f,
        bestSystemGainDb = 1f, sampleRateRatio = 1f,
    )
    var defaultAmp: Float = 25f
    var lastTimeNs: Long = 0L

    internal companion object {
        /**
         * Returns fb for NaN or either infinity, and v otherwise.
         */
        internal fun finiteOr(v: Float, fb: Float): Float = if (v.isInfinite() || v.isNaN()) fb else v
    }
}
