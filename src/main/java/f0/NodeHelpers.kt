package f0

import Z.RenderNode
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.unit.IntSize

object NodeHelpers {
    fun <T> readLocal(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)

    fun requireOwner(node: DelegatableNode): GraphicsContext = node.requireGraphicsContext()

    /** Effects may be applied at any time once a size is known. */
    fun isReady(): Boolean = true

    /** Records [block] into [layer] at the packed [size], with [scope]'s density and layout direction. */
    fun drawLayer(scope: DrawScope, node: DelegatableNode, layer: RenderNode, size: Long, block: (DrawScope) -> Any?) =
        layer.graphicsLayer.record(scope, scope.layoutDirection, IntSize((size shr 32).toInt(), size.toInt())) { block(this) }
}
