// Stand-in for com.kyant.backdrop, the glass backdrop renderer (not served here): a plain
// stand-in without blur. The layer marks the content a glass surface samples; drawBackdrop paints
// the surface as a translucent tint of that layer's colour.
package com.kyant.backdrop.backdrops

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.background

class LayerBackdrop(val tint: Color)

@Composable
fun rememberLayerBackdrop(tint: Color = Color.White): LayerBackdrop = remember(tint) { LayerBackdrop(tint) }

/**
 * Returns the modifier unchanged; the library draws this content into the backdrop's layer.
 */
fun Modifier.layerBackdrop(backdrop: LayerBackdrop): Modifier = this

fun Modifier.drawBackdrop(backdrop: LayerBackdrop, shape: Shape, alpha: Float = 0.72f): Modifier =
    background(backdrop.tint.copy(alpha = alpha), shape)
