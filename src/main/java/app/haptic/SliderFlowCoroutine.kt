/*
 * Forwards each tap on the slider's pointer area to CalcCurveHelper with the range, callback and
 * drag state.
 */
package app.haptic

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles taps on the slider.
 */
suspend fun sliderFlowCoroutine(
    cs: PointerInputScope,
    valueRange: ClosedFloatingPointRange<Float>,
    onDrawUpdate: (Float) -> Unit,
    range: DragState
) {
    // detectTapGestures keeps listening until the pointer input is cancelled.
    cs.detectTapGestures(onTap = CalcCurveHelper(cs, valueRange, onDrawUpdate, range))
}
