/*
 * Maps integer strategy codes onto Compose compositing strategies for a graphics layer.
 */
package h1

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Sets the compositing strategy by its code: 1 offscreen, 2 modulate alpha, any other auto. */
fun GraphicsLayerScope.setCompositingStrategy(strategy: Int) {
    // Unknown codes, including zero and negative ones, fall back to Auto instead of failing.
    compositingStrategy = when (strategy) {
        1 -> CompositingStrategy.Offscreen
        2 -> CompositingStrategy.ModulateAlpha
        else -> CompositingStrategy.Auto
    }
}
