/*
 * Wraps a GraphicsLayer together with what callers set on it. The topLeft field is stored beside
 * the layer and is separate from the layer's own topLeft, which only Impl.setPosition writes.
 * Setting Impl.outline pushes a non-null outline to the layer, so the layer keeps its last outline
 * after null is set. size reads the layer's current size on each access.
 */
package Z

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.setOutline
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** A recorded drawing layer: [graphicsLayer] and the position and outline set on it. */
class RenderNode(@JvmField val graphicsLayer: GraphicsLayer) {
    /** Packed [IntOffset] of the layer's top left corner, as last set. */
    @JvmField
    var topLeft: Long = 0L

    val size: IntSize
        get() = graphicsLayer.size

    @JvmField
    val impl = Impl(graphicsLayer)

    class Impl(private val graphicsLayer: GraphicsLayer) {
        var outline: Outline? = null
            set(value) {
                field = value
                if (value != null) graphicsLayer.setOutline(value)
            }

        // Only x and y reach the layer; with (10, 20) the layer is placed with its top left at
        // IntOffset(10, 20).
        fun setPosition(x: Int, y: Int, size: IntSize) {
            graphicsLayer.topLeft = IntOffset(x, y)
        }
    }
}
