/*
 * Applies graphicsLayer with a block that receives the GraphicsLayerScope as an untyped argument;
 * whatever the block returns is ignored.
 */
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

object a_2 {
    /** graphicsLayer { } from a block given the layer scope. */
    @JvmStatic fun a(modifier: Modifier, block: (Any?) -> Any?) = modifier.graphicsLayer { block(this) }
}
