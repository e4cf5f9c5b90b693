/*
 * Bridges to AnimatedVisibility and animateContentSize for callers that hold their content lambda
 * and animation spec only as Any. a_2.c goes through a private composable lambda invoked with the
 * caller's composer, and the content passes through an unchecked generic cast so it reaches
 * AnimatedVisibility as its scoped content parameter. b_2 casts a spec of unknown element type to
 * the IntSize spec animateContentSize needs, so the caller's spec must animate IntSize.
 */
package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

/** AnimatedVisibility with a composable-lambda content; null modifier and label are the defaults. */
object a_2 {
    /**
     * This resolves to the AnimatedVisibility overload with no layout-scope receiver, whose
     * content runs in an AnimatedVisibilityScope. A null label reaches here as the fixed string
     * "AnimatedVisibility".
     */
    private val visibility: @Composable (Boolean, Modifier, EnterTransition, ExitTransition, String, Any) -> Unit = { visible, modifier, enter, exit, label, content ->
        AnimatedVisibility(visible, modifier, enter, exit, label, erased(content))
    }

    // A plain cast to the content's function type would test the lambda's lowest arity, which for
    // a ComposableLambda is not this one's.
    @Suppress("UNCHECKED_CAST")
    private fun <T> erased(content: Any): T = content as T

    // The change word is the compiled form's for the column-scope overload, so it is not passed on.
    @JvmStatic
    fun c(visible: Boolean, modifier: Modifier?, enter: EnterTransition, exit: ExitTransition, label: String?, content: Any, composer: Composer, changed: Int) =
        (visibility as ComposableLambda).invoke(
            visible, modifier ?: Modifier, enter, exit, label ?: "AnimatedVisibility", content, composer, 0,
        )
}

object b_2 {
    /**
     * Generic types are erased, so the cast is not checked here; a spec of another element type
     * goes through until the animation uses it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(modifier: Modifier, spec: FiniteAnimationSpec<*>) = modifier.animateContentSize(spec as FiniteAnimationSpec<IntSize>)
}
