package app.haptic

/**
 * A waveform described by parallel arrays of segment timings and amplitudes.
 *
 * @property timings Duration of each segment.
 * @property amplitudes Amplitude of each segment.
 */
data class SafeWaveform(
    val timings: LongArray,
    val amplitudes: IntArray
) {
    /**
     * Hashes array contents, not identity, so matching timings and amplitudes hash alike.
     */
    override fun hashCode(): Int {
        var result = timings.contentHashCode()
        result = (31 * result) + amplitudes.contentHashCode()
        return result
    }
}
