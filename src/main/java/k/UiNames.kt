/*
 * Adapts Compose animation calls for callers that pass untyped specs, packed colours and extra
 * integer flags. It covers expand, shrink and fade transitions, combining them with plus, and
 * animated colour state. The spec casts are unchecked, so a spec of the wrong value type fails
 * only when the animation reads its values. The trailing integer arguments are accepted and
 * ignored.
 */
package k

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

// Enter and exit transitions (the specs are l.e_2's tweens, of any value type); the defaulted
// arguments are left out.
@Suppress("UNCHECKED_CAST")
object F_2 {
    @JvmStatic fun a(spec: FiniteAnimationSpec<*>, expandFrom: Alignment.Vertical, default: Int) = expandVertically(spec as FiniteAnimationSpec<IntSize>, expandFrom)
    @JvmStatic fun b(spec: FiniteAnimationSpec<*>, default: Int) = fadeIn(spec as FiniteAnimationSpec<Float>)
    @JvmStatic fun c(spec: FiniteAnimationSpec<*>, default: Int) = fadeOut(spec as FiniteAnimationSpec<Float>)
    @JvmStatic fun d(spec: FiniteAnimationSpec<*>, shrinkTowards: Alignment.Vertical, default: Int) = shrinkVertically(spec as FiniteAnimationSpec<IntSize>, shrinkTowards)
}

fun EnterTransition.a(other: EnterTransition) = plus(other)
fun ExitTransition.a(other: ExitTransition) = plus(other)

/** animateColorAsState of a packed colour. */
object T_2 {
    // Held as a composable lambda so that it can be cast to a function type taking the Composer
    // and changed flags as plain parameters.
    private val color: @Composable (Color, AnimationSpec<Color>, String) -> State<Color> = { target, spec, label -> animateColorAsState(target, spec, label) }

    // Color(ULong) reads the Long as the colour's packed bits. The caller's changed and default
    // flags are dropped, and 0 is passed as changed.
    @JvmStatic
    fun a(target: Long, spec: AnimationSpec<*>, label: String, composer: Composer, changed: Int, default: Int) =
        (color as (Color, AnimationSpec<*>, String, Composer, Int) -> State<Color>)(Color(target.toULong()), spec, label, composer, 0)
}
