/*
 * Re-exports ComposeUiNode's constructor and property setters through internal access, and wraps
 * Spacer so that callers passing the Composer by hand can emit one.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package n0

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode's constructor and setters (the node type is the library's own). */
object i_2 {
    @JvmField val b: () -> Any? = ComposeUiNode.Constructor
    @JvmField val c: Any = ComposeUiNode.SetModifier
    @JvmField val d: Any = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val e: Any = ComposeUiNode.SetMeasurePolicy
    @JvmField val f: Any = ComposeUiNode.SetCompositeKeyHash
}

/** Spacer. */
object b0 {
    private val spacer: @Composable (Modifier) -> Unit = { modifier -> Spacer(modifier) }

    /**
     * Passes 0 as changed, so Spacer compares its modifier itself instead of trusting the caller's
     * flags.
     */
    @JvmStatic fun g(composer: Composer, modifier: Modifier) = (spacer as ComposableLambda).invoke(modifier, composer, 0)
}
