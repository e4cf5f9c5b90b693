package app.haptic.model

/** A haptic plan for an event: its segments, total duration and cooldown. */
data class Plan(
    val event: String,
    val totalDurationMs: Long,
    val segments: List<Any?>,
    val cooldownMs: Long,
)
