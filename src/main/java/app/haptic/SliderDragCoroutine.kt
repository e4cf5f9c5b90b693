package app.haptic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/**
 * Maps an x position within [width] onto [valueRange], clamping to the range ends.
 */
fun positionToValue(width: Float, valueRange: ClosedFloatingPointRange<Float>, x: Float): Float {
    // Example: width 200, x 50, range 0..10 gives fraction 0.25 and value 2.5.
    val fraction = (x / width).coerceIn(0.0f, 1.0f)
    val start = valueRange.start
    return (valueRange.endInclusive - valueRange.start) * fraction + start
}

/**
 * Handles drag gestures on the slider, using the pointer area's width to map
 * the touch position onto the value range.
 */
suspend fun sliderDragCoroutine(
    cs: PointerInputScope,
    scope: CoroutineScope,
    onIntensityChange: (Float) -> Unit,
    range: DragState,
    anim: Animatable<Float, AnimationVector1D>,
    valueRange: ClosedFloatingPointRange<Float>
) {
    // Read once, so every callback maps positions against the width at detection start.
    val maxWidth = cs.size.width.toFloat()
    // Positional order is onDragStart, onDragEnd, onDragCancel, onDrag.
    cs.detectDragGestures(
        HumSessionAction(scope, onIntensityChange, range, anim, maxWidth, valueRange) as (Offset) -> Unit,
        KickHapticsAction(scope, range, anim) as () -> Unit,
        KickHapticsAction(scope, range, anim) as () -> Unit,
        IntensityMapper(onIntensityChange, maxWidth, valueRange) as (PointerInputChange, Offset) -> Unit
    )
}
