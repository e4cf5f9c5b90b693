/*
 * Handles flow emissions according to the numeric mode held in collector. Mode 0 keeps the first
 * value that matches a predicate and aborts the collection. Mode 1 copies back-gesture progress
 * and edge into Compose state. Mode 2 tracks active hover, focus and press interactions as bit
 * flags. Modes 3 and above send interactions to ripple rendering. The untyped value and handle
 * fields are cast per mode, so a caller must pair the mode with matching field types, or emit
 * fails with a ClassCastException.
 */
package flow

import activity.BackEventCompat
import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.invalidateDraw
import flowinternal.AbortFlowException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ripple.AndroidRippleInstance
import ripple.RippleModifierNode
import ripple.createRippleContainer
import ripplestate.RippleStateLayer
import state.InteractionFlags

/**
 * value holds the main target of the mode and handle holds the secondary one.
 */
class CollectorLambda(
    val value: Any?,
    val collector: Int,
    val handle: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds mode 0, with the predicate stored as value and the result reference stored as handle.
     */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        result: Ref.ObjectRef<Any?>,
    ) : this(predicate, 0, result)

    override suspend fun emit(value: Any?) {
        when (collector) {
            0 -> {
                // Stores the first matching value and aborts the collection.
                if ((this.value as suspend (Any?) -> Boolean).invoke(value)) {
                    (handle as Ref.ObjectRef<Any?>).element = value
                    // The result is stored in handle before the throw, so it survives the abort
                    // that stops further upstream emissions.
                    throw AbortFlowException(this)
                }
            }

            1 -> {
                // A swipeEdge of 0 is stored as true, and any other edge value gives false.
                val event = value as BackEventCompat
                (this.value as MutableFloatState).floatValue = event.progress
                (handle as MutableState<Boolean>).value = event.swipeEdge == 0
            }

            2 -> {
                val interaction = value as Interaction
                val interactions = this.value as MutableObjectList<Interaction>
                if (interaction is HoverInteraction.Enter ||
                    interaction is FocusInteraction.Focus ||
                    interaction is PressInteraction.Press
                ) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    // Exit, Unfocus, Release and Cancel each remove the interaction they end, so
                    // finished interactions leave the list.
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }
                // Bit 1: focused, bit 2: hovered, bit 4: pressed.
                var flags = 0
                val holder = handle as InteractionFlags
                // Example: a Focus followed by a Press gives 1 or 4 = 5. After the Release, only
                // the Focus remains and flags becomes 1.
                interactions.forEach { item ->
                    when (item) {
                        is HoverInteraction.Enter -> flags = flags or 2
                        is FocusInteraction.Focus -> flags = flags or 1
                        is PressInteraction.Press -> flags = flags or 4
                    }
                }
                // Flags are rebuilt from the whole list on each emission, so the order of the
                // entries does not change the result.
                holder.bits.intValue = flags
            }

            3 -> {
                val interaction = value as Interaction
                val instance = this.value as AndroidRippleInstance
                if (interaction is PressInteraction.Press) {
                    // The container is created on the first press and then cached on the instance
                    // for later presses.
                    var container = instance.rippleContainer
                    if (container == null) {
                        container = createRippleContainer(instance.view)
                        instance.rippleContainer = container
                    }
                    val hostView = container.getRippleView(instance)
                    hostView.addRipple(
                        interaction,
                        instance.bounded,
                        instance.rippleSize,
                        instance.rippleRadius,
                        instance.color.value,
                        instance.rippleAlpha.value.pressedAlpha,
                        instance.onInvalidateRipple,
                    )
                    // Keeping the host view lets a later Release or Cancel remove this ripple.
                    instance.activeRippleView.value = hostView
                } else if (interaction is PressInteraction.Release) {
                    instance.activeRippleView.value?.removeRipple()
                } else if (interaction is PressInteraction.Cancel) {
                    instance.activeRippleView.value?.removeRipple()
                } else {
                    // Non-press interactions, such as hover and focus, go to the state layer
                    // together with the coroutine scope held in handle.
                    instance.stateLayer.handleInteraction(interaction, handle as CoroutineScope)
                }
            }

            else -> {
                val interaction = value as Interaction
                val rippleNode = this.value as RippleModifierNode
                if (interaction is PressInteraction) {
                    // Press interactions that arrive before the node is attached are queued in
                    // pendingInteractions instead of being handled.
                    if (rippleNode.isAttached) {
                        rippleNode.handlePressInteraction(interaction)
                    } else {
                        rippleNode.pendingInteractions.add(interaction)
                    }
                } else {
                    // The state layer is created on the first non-press interaction, and draw is
                    // invalidated so that the new layer gets drawn.
                    var stateLayer = rippleNode.stateLayer
                    if (stateLayer == null) {
                        stateLayer = RippleStateLayer(rippleNode.bounded, rippleNode.rippleAlpha)
                        rippleNode.invalidateDraw()
                        rippleNode.stateLayer = stateLayer
                    }
                    stateLayer.handleInteraction(interaction, handle as CoroutineScope)
                }
            }
        }
    }
}
