/*
 * Draws a slider as a full-width ProgressBar with a 24dp white circular thumb placed at the
 * value's fraction of the range. The thumb's graphics layer follows the Animatable, so scale or
 * similar effects animate without changing layout.
 */
package app.haptic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.SliderBarContent(
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    anim: Animatable<Float, AnimationVector1D>
) {
    // The thumb offset below is measured against this incoming maximum width, so the track and
    // thumb positions agree.
    val maxWidth = this@SliderBarContent.maxWidth
    val val0 = range.start
    val val1 = range.endInclusive
    // The value's share of the range, for example 30 in 0..100 gives 0.3.
    val span = (value - val0) / (val1 - val0)
    // Clamping keeps out-of-range values pinned to the track ends instead of moving the thumb off
    // the track.
    val fraction = span.coerceIn(0.0f, 1.0f)
    val thumbSize = 24.dp
    ProgressBar(value, range, Modifier.fillMaxWidth())
    // Thumb is centred on the current position along the track
    val thumbOffset = maxWidth * fraction - thumbSize / 2
    // For example, a 300dp width at 0.3 gives 90dp - 12dp = 78dp. At 0, the thumb's left half sits
    // past the track start.
    val thumbModifier = Modifier.offset(thumbOffset, 0.dp).size(thumbSize)
    // Keyed on anim, so the layer block is rebuilt only when a different Animatable is passed.
    val layerBlock = remember(anim) { AnimatedLayerBlock(anim, 1) }
    val shape = CircleShape
    // Shadow is applied before clip so it draws outside the circle, and the border is tinted with
    // the primary colour.
    Box(
        thumbModifier
            .graphicsLayer(layerBlock)
            .shadow(
                4.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.08f),
                spotColor = Color(HapticColors.primaryColor.toULong()).copy(alpha = 0.15f)
            )
            .clip(shape)
            .background(Color.White)
            .border(0.5.dp, Color(HapticColors.primaryColor.toULong()).copy(alpha = 0.2f), shape)
    )
}
