/*
 * A descendant-traversal callback over PointerHoverIconNode. It continues past nodes that are not
 * hovered. At the first hovered one it sets the caller's flag to false and cancels, so the flag
 * changes only when some descendant is hovered.
 */
package S

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import h0.PointerHoverIconNode
import kotlin.jvm.internal.Ref

/**
 * Looks for a hovered node below the start node: finding one clears [holder] and ends the walk.
 * [kind] names the traversal and is not read.
 */
class HoverStateVisitor(@JvmField val holder: Ref.BooleanRef, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // The cast requires every visited node to be a PointerHoverIconNode, so the traversal key
        // must select only that node type.
        if ((p as PointerHoverIconNode).isHovered) {
            holder.element = false
            return TraverseDescendantsAction.CancelTraversal
        }
        return TraverseDescendantsAction.ContinueTraversal
    }
}
