package app.haptic

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Routes drag gestures on the item selector to its start, end, cancel and drag handlers.
 */
suspend fun sliderAnchorsCoroutine(
    cs: PointerInputScope,
    range: AppViewModel,
    currentValue: D.g0_2,
    valueRange: Float,
    anim: Float,
    items: List<*>,
    cur: AppViewModel,
    dragState: DragState,
    onColorsChanged: (Float) -> Unit,
    onItemSelect: D.j0_2
) {
    // SnapToItemAction runs on start, SelectionChangeAction on end, HapticResetAction on cancel,
    // and SelectionHapticAction on each drag delta.
    cs.detectDragGestures(
        SnapToItemAction(range, 9, currentValue),
        SelectionChangeAction(valueRange, anim, items, cur, dragState, onColorsChanged, onItemSelect, currentValue, 1),
        HapticResetAction(currentValue, onItemSelect, 1),
        SelectionHapticAction(onItemSelect, 1)
    )
}
