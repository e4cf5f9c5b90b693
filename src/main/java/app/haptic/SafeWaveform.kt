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
    /** Compares array contents, not identity, as [hashCode] hashes them. */
    override fun equals(other: Any?): Boolean =
        other is SafeWaveform && timings.contentEquals(other.timings) && amplitudes.contentEquals(other.amplitudes)

    /**
     * Hashes array contents, not identity, so matching timings and amplitudes hash alike.
     */
    override fun hashCode(): Int {
        var result = timings.contentHashCode()
        result = (31 * result) + amplitudes.contentHashCode()
        return result
    }
}
