/*
 * Holds what a backdrop needs to draw: a render node assigned from outside, the source layout's
 * coordinates and the layer effects fixed at construction. The coordinates are kept in Compose
 * snapshot state, so composition or drawing that reads them is invalidated when setSource replaces
 * them.
 */
package i1

import Z.RenderNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/** A backdrop: the layer its content is recorded in, where it sits, and its layer effects. */
class ThemeStyle(private val effects: LayerEffects) {
    @JvmField
    var renderNode: RenderNode? = null

    /** Coordinates of the layout the backdrop is drawn from. */
    @JvmField
    val coordinatesState = mutableStateOf<LayoutCoordinates?>(null)

    fun layerEffects(): LayerEffects = effects

    fun setSource(coordinates: LayoutCoordinates?) {
        coordinatesState.value = coordinates
    }

    fun interface LayerEffects {
        fun applyTransform(transform: DrawTransform, density: Density, block: (DrawScope) -> Unit)
    }
}
