/*
 * Builds a graphics-layer block that slides, shrinks and fades a layer by a shared progress value,
 * which the block reads anew each time it runs.
 */
package app.haptic

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * At progress 1 the layer moves 56dp times direction, scales to 0.955 on both axes and has alpha
 * 0.84. At progress 0 it is left untouched.
 */
fun overlayLayerBlock(
    density: Density,
    direction: Float,
    progress: FloatState,
    startSide: MutableState<Boolean>
): GraphicsLayerScope.() -> Unit = {
    val offsetPx = with(density) { 56.dp.toPx() }
    translationX = progress.floatValue * offsetPx * direction
    scaleX = 1.0f - progress.floatValue * 0.045f
    scaleY = 1.0f - progress.floatValue * 0.045f
    alpha = 1.0f - progress.floatValue * 0.16f
    transformOrigin = TransformOrigin(if (startSide.value) 0.0f else 1.0f, 0.5f)
}
