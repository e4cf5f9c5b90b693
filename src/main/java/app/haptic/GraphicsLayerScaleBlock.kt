/*
 * Returns a layer block that scales both axes by the animatable's current value, read each time
 * the block runs.
 */
package app.haptic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

fun scaleLayerBlock(
    scale: Animatable<Float, AnimationVector1D>
): GraphicsLayerScope.() -> Unit = {
    scaleX = scale.value
    scaleY = scale.value
}
