package app.layout

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

object Placer {
    /** Places [item] at the packed [position] on its own layer configured by [layerBlock]. */
    @JvmStatic
    fun placeWithLayer(scope: Placeable.PlacementScope, item: Placeable, position: Long, layerBlock: GraphicsLayerScope.() -> Unit, mask: Int) =
        with(scope) { item.placeWithLayer(IntOffset(position), layerBlock = layerBlock) }
}
