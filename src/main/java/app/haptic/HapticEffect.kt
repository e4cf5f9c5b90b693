/*
 * Names the UI haptic effects and maps recorded event types to them through one process-wide
 * engine held in the companion.
 */
package app.haptic

/**
 * The UI haptics: each effect is what HapticFeedbackEngine plays for a tap, slider step or choice.
 * IMPACT, KICK and CONTINUOUS_HUM are the stronger press, kick and held-drag effects.
 */
enum class HapticEffect {
    SELECTION,
    SLIDER,
    LIGHT_TICK,
    HEAVY_TICK,
    CONFIRM,
    REJECT,
    BLOCKED,
    VALUE_COMMITTED,
    DISABLED,
    CRESCENDO,
    NONE,
    IMPACT,
    KICK,
    CONTINUOUS_HUM;

    /** Plays the effect of [type] on the app's feedback engine (set by the root, AppUiBuilder). */
    fun recordEffect(type: EffectType) {
        // Does nothing until feedback is assigned. Because of the safe call, effects recorded
        // before setup are dropped silently.
        feedback?.perform(type.effect)
    }

    companion object {
        /**
         * Volatile, so an engine assigned on one thread is seen by effects recorded on other
         * threads.
         */
        @Volatile
        @JvmField
        var feedback: HapticFeedbackEngine? = null
    }
}

/** Kinds of recorded UI events and the effect each plays. */
enum class EffectType(val effect: HapticEffect) {
    SELECTION(HapticEffect.SELECTION),
    CONFIRM(HapticEffect.CONFIRM),
    REJECT(HapticEffect.REJECT),
}
