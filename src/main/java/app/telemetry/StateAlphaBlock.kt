package app.telemetry

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** A graphics layer block whose alpha is [alpha]'s value, read when the layer draws (the panel's live dot). */
class StateAlphaBlock(@JvmField val alpha: State<Float>) : (Any?) -> Any? {
    override fun invoke(graphicsLayer: Any?): Any? {
        (graphicsLayer as GraphicsLayerScope).alpha = alpha.value
        return Unit
    }
}
