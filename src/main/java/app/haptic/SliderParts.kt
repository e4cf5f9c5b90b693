/*
 * Slider helpers: one maps a distance along the track to a value, and two suspend blocks spring
 * the thumb's scale up while it is held and back down on release. A layer block applies that scale
 * to the thumb. A tap helper turns a pointer position into a value change with haptic feedback.
 * All of the thumb pieces share one Animatable, so a press and a release move the same value.
 */
package app.haptic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The slider value at a distance along the track. */
object IntensityCalc {
    @JvmStatic
    fun fromDistance(width: Float, range: ClosedFloatingPointRange<Float>, distance: Float): Float = positionToValue(width, range, distance)
}

/** While a slider thumb is held it grows a little. */
class HumRunnable(private val animatable: Animatable<Float, AnimationVector1D>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A damping of 0.6 with stiffness 800 grows the thumb fast with a slight overshoot past
        // 1.25. animateTo suspends until the value settles, and a later animateTo on the same
        // Animatable cancels this one.
        animatable.animateTo(1.25f, spring(dampingRatio = 0.6f, stiffness = 800f))
    }
}

/** Released, the thumb springs back to its size. */
class KickRunnable(private val animatable: Animatable<Float, AnimationVector1D>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Damping of 0.5, lower than the grow's 0.6, gives a more visible bounce around 1.0 as the
        // thumb settles back.
        animatable.animateTo(1.0f, spring(dampingRatio = 0.5f, stiffness = 600f))
    }
}

/** The thumb's layer, scaled by its animation (kind 1). */
class AnimatedLayerBlock(private val animatable: Animatable<Float, AnimationVector1D>, private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // Both axes take the same value, so the thumb scales evenly. The value is read inside the
        // layer block, so each animation frame changes only this layer's transform.
        layer.scaleX = animatable.value
        layer.scaleY = animatable.value
    }
}

/** A tap on a slider track sets the value under it, with a light tick. */
fun CalcCurveHelper(
    scope: PointerInputScope,
    range: ClosedFloatingPointRange<Float>,
    onChange: (Float) -> Unit,
    haptics: DragState,
): (Offset) -> Unit = SelectionHapticAction(scope, range, onChange, haptics.feedback)

/** The scope that press-scale animations run in. */
class ScaleAnimator(val scope: CoroutineScope)
