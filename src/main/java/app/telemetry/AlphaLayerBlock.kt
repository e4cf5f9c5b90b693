package app.telemetry

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(@JvmField val alpha: Float) : (Any?) -> Any? {
    /**
     * Throws ClassCastException unless given a GraphicsLayerScope. The alpha is fixed per instance.
     */
    override fun invoke(graphicsLayer: Any?): Any? {
        graphicsLayer as GraphicsLayerScope
        graphicsLayer.alpha = this.alpha
        graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
        return Unit
    }
}
