/*
 * Adapts Compose animation entry points for callers that pass untyped specs and pass Composer or
 * Continuation objects by hand. It covers standard easing curves, spring and tween factories,
 * animated float state and Animatable.animateTo. Each composable or suspend call is kept in a
 * lambda and cast to a function type whose extra parameters are explicit.
 */
package l

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation

typealias H_2 = State<Float>

object B_2 {
    @JvmField val b: Easing = LinearOutSlowInEasing
    @JvmField val c: Easing = FastOutLinearInEasing
}

// spring and tween, for any value type (their callers cast them to theirs); a null easing is
// tween's default one.
object e_2 {
    /**
     * The visibility threshold is untyped, so its type must match the value the caller animates,
     * or a later cast fails.
     */
    @JvmStatic fun l(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, default: Int) = spring(dampingRatio, stiffness, visibilityThreshold)
    /**
     * Every explicit argument is applied as given, and the trailing default flag is ignored.
     */
    @JvmStatic fun m(durationMillis: Int, delayMillis: Int, easing: Easing?, default: Int) = tween<Any?>(durationMillis, delayMillis, easing ?: FastOutSlowInEasing)
}

/** animateFloatAsState. */
object h_2 {
    private val float: @Composable (Float, AnimationSpec<Float>, String) -> State<Float> = { target, spec, label -> animateFloatAsState(target, spec, label = label) }

    /**
     * Passes 0 as changed. The label is passed to animateFloatAsState by name because that
     * function's third positional parameter is the visibility threshold, not the label.
     */
    @JvmStatic
    fun a(target: Float, spec: AnimationSpec<*>, label: String, composer: Composer) =
        (float as (Float, AnimationSpec<*>, String, Composer, Int) -> State<Float>)(target, spec, label, composer, 0)
}

/** Animatable.animateTo, called with the caller's continuation (a coroutine's state machine). */
object d_2 {
    private val animateTo: suspend (Animatable<Float, AnimationVector1D>, Float, AnimationSpec<Float>) -> Any? = { animatable, target, spec -> animatable.animateTo(target, spec) }

    /**
     * May return COROUTINE_SUSPENDED instead of a result, and the caller must pass that marker
     * upward rather than treat it as a value.
     */
    @JvmStatic
    fun c(animatable: Animatable<*, *>, target: Float, spec: AnimationSpec<*>, completion: Continuation<*>): Any? =
        (animateTo as (Any?, Any?, Any?, Continuation<*>) -> Any?)(animatable, target, spec, completion)
}
