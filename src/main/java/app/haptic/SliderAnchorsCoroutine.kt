package app.haptic

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Routes drag gestures on the item selector to its start, end, cancel and drag handlers.
 */
suspend fun sliderAnchorsCoroutine(
    cs: PointerInputScope,
    range: AppViewModel,
    currentValue: MutableState<Any?>,
    valueRange: Float,
    anim: Float,
    items: List<*>,
    cur: AppViewModel,
    dragState: DragState,
    onColorsChanged: (Float) -> Unit,
    onItemSelect: MutableFloatState
) {
    // The dragged item is stored on start, SnapToItemAction snaps on end, HapticResetAction
    // resets on cancel, and AccumulateDeltaAction adds each drag delta.
    cs.detectDragGestures(
        { currentValue.value = range },
        SnapToItemAction(valueRange, anim, items, cur, dragState.feedback, onColorsChanged as (Any?) -> Unit, onItemSelect, currentValue, 1),
        HapticResetAction(currentValue, onItemSelect, 1) as () -> Unit,
        AccumulateDeltaAction(onItemSelect, 1) as (PointerInputChange, Offset) -> Unit
    )
}
