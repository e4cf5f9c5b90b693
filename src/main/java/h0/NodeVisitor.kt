/*
 * Callbacks for node-tree walks, where kind picks the rule. Kinds 0 to 2 inspect
 * PointerHoverIconNode instances and record one chosen node in the shared holder. Any other kind
 * appends each visited node's prefetch state to a list kept in the holder. The holder is the only
 * state, and the caller reads it after the walk; PointerHoverIconNode uses kind 2 to find an
 * ancestor whose icon wins and kind 0 to pick a node to take over hover.
 */
package h0

import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import app.scroll.TraversablePrefetchStateNode
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class NodeVisitor(
    val holder: Ref.ObjectRef<*>,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val node = p as PointerHoverIconNode
                val current = holder.element
                // The first hovered node fills an empty holder. After that, a node replaces it
                // only if it is hovered and also has hasPointerIcon, so the holder ends with the
                // last such node visited.
                if (current == null && node.isHovered) {
                    @Suppress("UNCHECKED_CAST")
                    (holder as Ref.ObjectRef<Any>).element = node
                } else if (current != null && node.hasPointerIcon && node.isHovered) {
                    @Suppress("UNCHECKED_CAST")
                    (holder as Ref.ObjectRef<Any>).element = node
                }
                return true
            }
            1 -> {
                val node = p as PointerHoverIconNode
                var result = TraverseDescendantsAction.ContinueTraversal
                if (node.isHovered) {
                    @Suppress("UNCHECKED_CAST")
                    (holder as Ref.ObjectRef<Any>).element = node
                    if (node.hasPointerIcon) {
                        // A hovered node with its own icon keeps the walk from descending below
                        // it, while its siblings are still visited.
                        result = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                    }
                }
                return result
            }
            2 -> {
                val node = p as PointerHoverIconNode
                if (node.hasPointerIcon && node.isHovered) {
                    @Suppress("UNCHECKED_CAST")
                    (holder as Ref.ObjectRef<Any>).element = node
                }
                return true
            }
            else -> {
                val candidate = p as TraversableNode
                val prefetchState = (candidate as TraversablePrefetchStateNode).prefetchState
                @Suppress("UNCHECKED_CAST")
                val result0 = holder.element as MutableList<Any?>?
                val list = if (result0 != null) {
                    result0.add(prefetchState)
                    result0
                } else {
                    mutableListOf<Any?>(prefetchState)
                }
                @Suppress("UNCHECKED_CAST")
                (holder as Ref.ObjectRef<Any>).element = list
                return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
        }
    }
}
