/*
 * Forwards presses to PressHandler and completed taps to SelectionChangeAction, passing the view
 * model and selection state.
 */
package app.haptic

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import gesture.PressHandler

/**
 * Handles presses and taps on the slider.
 */
suspend fun sliderToggleCoroutine(
    cs: PointerInputScope,
    range: AppViewModel,
    currentValue: MutableState<Any?>,
    valueRange: Boolean,
    anim: DragState,
    onColorsChanged: (Float) -> Unit
) {
    // onPress runs on every touch down. onTap runs only when the press ends as a tap.
    cs.detectTapGestures(
        onPress = PressHandler(range, currentValue, null, 2),
        onTap = SelectionChangeAction(valueRange, anim, onColorsChanged, range) as (Offset) -> Unit
    )
}
