/*
 * Groups three beat timings with amplitude fractions and a weight curve, 4f(1−f), that is 0 at
 * both ends and 1 at 0.5.
 */
package app.haptic

internal data class BeatShape(
    val force: BeatTiming,
    val ampCtrl: BeatTiming,
    val plain: BeatTiming,
    val ampBase: Float,
    val attackFrac: Float,
    val sustainFrac: Float,
    val attackAmpFrac: Float,
    val sustainAmpFrac: Float = 0.75f,
    val decayAmpFrac: Float,
    val weight: (Float) -> Float = { f -> 4f * f * (1f - f) },
)
