package app.motion

import androidx.compose.animation.core.Animatable

/** A value that animates to a target (ExportActions kind 2 settles it back to 0). */
class MotionState(initial: Float) {
    private val animatable = Animatable(initial)

    suspend fun animateTo(target: Float) {
        animatable.animateTo(target)
    }
}
