/*
 * Maps each preset to the per-event weights that HapticPlanner multiplies into a beat's strength.
 * The Chinese labels are display text.
 */
package app.haptic

/**
 * What the music is turned into, saved as "selected_preset" by ordinal: the weight of each onset
 * kind (KICK, SNARE, VOCAL, BODY) in the haptic plan; 0 leaves that kind silent.
 */
enum class HapticPreset(val label: String, val kick: Float, val snare: Float, val vocal: Float, val body: Float) {
    RHYTHM("节奏", 1.0f, 0.8f, 0.0f, 0.5f),
    BASS("低音", 1.0f, 0.3f, 0.0f, 1.0f),
    FULL("全频", 1.0f, 0.9f, 0.6f, 0.8f),
    KICK_ONLY("仅鼓点", 1.0f, 0.0f, 0.0f, 0.0f);

    /**
     * Any name other than KICK, SNARE or VOCAL gets the body weight.
     */
    fun weightOf(event: String): Float = when (event) {
        "KICK" -> kick
        "SNARE" -> snare
        "VOCAL" -> vocal
        else -> body
    }

    companion object {
        /**
         * An ordinal out of range, such as a stale saved value, falls back to RHYTHM.
         */
        fun fromOrdinal(ordinal: Int): HapticPreset = entries.getOrElse(ordinal) { RHYTHM }
    }
}
