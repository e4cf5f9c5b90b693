/*
 * Draws a RenderNode's graphics layer into a DrawScope and does nothing while the RenderNode is
 * null.
 */
package K0

import Z.RenderNode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.drawLayer

object LayerRenderer {
    /** Draws [layer], when there is one, into [scope]. */
    fun draw(scope: DrawScope, layer: RenderNode?) {
        if (layer != null) scope.drawLayer(layer.graphicsLayer)
    }
}
