package app.scroll

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

/** Makes a lazy layout's prefetch state reachable from nodes around it. */
class TraversablePrefetchStateNode(@JvmField var prefetchState: Any?) : Modifier.Node(), TraversableNode {
    override val traverseKey: Any
        get() = "TraversablePrefetchStateNode"
}
