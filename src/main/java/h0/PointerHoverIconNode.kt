/*
 * Tracks whether the pointer is over this node and sets the view's pointer icon from the hover
 * state of this node and related nodes of the same class. Main-pass enter events mark the node
 * hovered and update the icon. Exit, cancel and detach all lead to clearHoverState, which hands
 * the icon to another hovered node or restores the default.
 */
package h0

import S.HoverStateVisitor
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import app.haptics.HapticSupport
import app.haptics.PointerInputModifierNode
import app.ui.PointerIconController
import app.ui.PointerIconHolder
import app.ui.PointerLocals
import kotlin.jvm.internal.Ref

class PointerHoverIconNode : Modifier.Node(), TraversableNode, CompositionLocalConsumerModifierNode, PointerInputModifierNode {
    @JvmField
    var icon: PointerIcon? = null

    @JvmField
    var isHovered: Boolean = false

    @JvmField
    var hasPointerIcon: Boolean = false

    /**
     * Every instance returns the same key, so key-based traversals match only nodes of this class.
     */
    override val traverseKey: Any
        get() = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun onDetach() {
        clearHoverState()
    }

    override fun onCancelPointerInput() {
        clearHoverState()
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: Long,
    ) {
        if (pass != PointerEventPass.Main) {
            return
        }

        // 4 marks the pointer entering the node, 5 leaving it
        if (PointerDefaults.matches(pointerEvent.kind, 4)) {
            isHovered = true
            updateHoverState()
        } else if (PointerDefaults.matches(pointerEvent.kind, 5)) {
            clearHoverState()
        }
    }

    fun updatePointerIcon() {
        val holder = Ref.ObjectRef<PointerHoverIconNode?>()
        HapticSupport.visitAncestorsIf(this, NodeVisitor(holder, 2))
        val selected = holder.element
        // A hovered ancestor that has hasPointerIcon overrides this node's own icon. The icon may
        // be null and is passed on as is.
        val currentIcon = if (selected != null) selected.icon else icon
        val service = currentValueOf(PointerLocals.POINTER_ICON)
        // With no pointer-icon service in the composition, nothing is set.
        if (service != null) {
            PointerIconController.setIcon((service as PointerIconHolder).view, currentIcon)
        }
    }

    fun updateHoverState() {
        // The flag starts true, and only the subtree walk, run when this node lacks
        // hasPointerIcon, can clear it. While it stays true, this node recomputes the icon.
        val childHasPointerIcon = Ref.BooleanRef().apply { element = true }
        if (!hasPointerIcon) {
            HapticSupport.visitSubtreeIf(this, HoverStateVisitor(childHasPointerIcon, 1))
        }
        if (childHasPointerIcon.element) {
            updatePointerIcon()
        }
    }

    fun clearHoverState() {
        // Returning early when not hovered makes repeated calls from exit, cancel and detach
        // harmless. The flag is cleared before the attachment check, so a detached node still ends
        // unhovered.
        if (!isHovered) {
            return
        }
        isHovered = false
        if (!isAttached) {
            return
        }
        val holder = Ref.ObjectRef<PointerHoverIconNode?>()
        HapticSupport.visitAncestorsIf(this, NodeVisitor(holder, 0))
        val currentTopNode = holder.element

        if (currentTopNode != null) {
            currentTopNode.updatePointerIcon()
            return
        }

        val service = currentValueOf(PointerLocals.POINTER_ICON)
        if (service != null) {
            val defaultPointerIcon = PointerDefaults.DefaultIcon
            PointerIconController.setIcon((service as PointerIconHolder).view, defaultPointerIcon)
        }
    }
}
