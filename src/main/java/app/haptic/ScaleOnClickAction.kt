/*
 * Wraps a click so that it launches a shrink-and-restore spring on the animator's scope, then
 * plays a haptic effect (IMPACT when none is given) and calls the click at once, without waiting
 * for the animation.
 */
package app.haptic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.launch

fun scaleOnClick(
    animator: ScaleAnimator,
    scaleAnimation: Animatable<Float, AnimationVector1D>,
    feedback: HapticFeedbackEngine,
    impactType: HapticEffect?,
    onClick: () -> Unit
): () -> Unit = {
    animator.scope.launch {
        scaleAnimation.animateTo(
            0.96f, // Target value (slightly smaller)
            spring() // Animation specification
        )
        // This runs only after the shrink finishes, since animateTo suspends until it is done.
        scaleAnimation.animateTo(1f, spring())
    }
    feedback.perform(impactType ?: HapticEffect.IMPACT)
    onClick()
}
