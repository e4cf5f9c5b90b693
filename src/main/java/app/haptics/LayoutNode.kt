/*
 * Holds a layout node's children, measure policy, density and direction, plus its links to an
 * owner and a lookahead root. The coordinator chain starts at outerCoordinator, and its layers
 * read density and direction from here. requireOwner throws IllegalStateException while the node
 * is not attached.
 */
package app.haptics

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** A node of the layout tree: its children, measure policy, lookahead state and owner. */
class LayoutNode(
    @JvmField val measurePolicy: MeasurePolicy,
    @JvmField val density: Density,
    @JvmField val layoutDirection: LayoutDirection,
) {
    /** The root of the lookahead scope this node is in, or null outside one. */
    @JvmField
    var lookaheadRoot: LayoutNode? = null

    @JvmField
    var owner: AndroidComposeView? = null

    @JvmField
    val layoutDelegate = LayoutNodeLayoutDelegate()

    @JvmField
    val children = ArrayList<LayoutNode>()

    /** The outermost coordinator, which measures this node for its parent. */
    lateinit var outerCoordinator: LayoutWrapper

    /**
     * The array is a copy, so changes to children after this call do not show in it.
     */
    fun childNodes(): Children = Children(children.toTypedArray(), children.size)

    /**
     * Reads outerCoordinator, which throws if any child's coordinator was never set.
     */
    fun childMeasurables(): List<Measurable> = children.map { it.outerCoordinator }

    /** The children as an array whose first [size] entries are set. */
    class Children(@JvmField val content: Array<Any?>, @JvmField val size: Int)
}

fun requireOwner(node: LayoutNode): AndroidComposeView = checkNotNull(node.owner) { "LayoutNode is not attached" }
