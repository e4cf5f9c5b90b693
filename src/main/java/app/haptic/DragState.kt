/*
 * Wraps the shared haptic engine for Compose and exposes it through a composition local. The
 * fallback instance is built with null and usePredefined = false, so a read outside any provider
 * still gets a player.
 */
package app.haptic

import androidx.compose.runtime.staticCompositionLocalOf

/** The dock's and the controls' haptic player: each gesture step plays its effect. */
class DragState(val feedback: HapticFeedbackEngine) {
    fun play(effect: HapticEffect) = feedback.perform(effect)
}

/** The app's haptic player; AppUiBuilder provides the one on the device's vibrator. */
val LocalDragState = staticCompositionLocalOf { DragState(HapticFeedbackEngine(null, usePredefined = false)) }
