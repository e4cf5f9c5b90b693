package app.haptic

/** The dock's and the controls' haptic player: each gesture step plays its effect. */
class DragState(val feedback: HapticFeedbackEngine) {
    fun play(effect: HapticEffect) = feedback.perform(effect)
}
