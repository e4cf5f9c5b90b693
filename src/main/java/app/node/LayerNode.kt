package app.node

import androidx.compose.ui.graphics.GraphicsLayerScope

/** A node drawn on its own graphics layer, configured by [layerBlock]. */
interface LayerNode {
    val layerBlock: GraphicsLayerScope.() -> Unit
}
