/*
 * Each preset pairs its saved code and its shown label with a scale for beat length, a strength
 * and the share of a beat spent in attack.
 */
package app.haptic

/**
 * Style preset, saved as "style_preset" by its code: how each haptic beat is shaped (attack,
 * sustain and decay shares of a beat, its length and strength).
 */
enum class SelectionState(val code: String, val label: String, val lengthScale: Float, val strength: Float, val attackFrac: Float) {
    SOFT("soft", "柔和", 1.3f, 0.75f, 0.3f),
    BALANCED("balanced", "均衡", 1.0f, 0.9f, 0.15f),
    PUNCHY("punchy", "强劲", 0.8f, 1.0f, 0.05f),
}
