/*
 * Abstract base for ripple draw nodes. Subclasses decide how a press becomes a ripple, while this
 * class holds the bounded flag, the alpha provider, presses queued before attachment and an
 * optional state layer.
 */
package ripple

import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DrawModifierNode
import ripplestate.RippleStateLayer

/** A node drawing ripples for presses and a state layer for other interactions. */
abstract class RippleModifierNode(
    @JvmField val bounded: Boolean,
    @JvmField val rippleAlpha: () -> RippleAlpha,
) : Modifier.Node(), DrawModifierNode {
    /** Presses that came before the node was attached. */
    @JvmField
    val pendingInteractions = MutableObjectList<PressInteraction>()

    @JvmField
    var stateLayer: RippleStateLayer? = null

    /**
     * Called for each press, release or cancel that the subclass must turn into a ripple change.
     */
    abstract fun handlePressInteraction(interaction: PressInteraction)
}
