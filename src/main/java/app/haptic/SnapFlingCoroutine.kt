/*
 * Wires a horizontal drag so that it ends by snapping to a list item.
 */
package app.haptic

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.snapFlingCoroutine(
    dragKey: Any?,
    state: MutableState<Any?>,
    initialOffsetValue: Float,
    finalOffsetValue: Float,
    items: List<*>,
    selectedItem: Any?,
    haptics: HapticFeedbackEngine,
    onSelect: (Any?) -> Unit,
    offsetState: MutableFloatState,
) {
    // While the gesture detector runs, drag start records dragKey in state and each delta is
    // passed to AccumulateDeltaAction. On drag end, SnapToItemAction in mode 0 turns the
    // accumulated offset into a selection. A cancelled drag goes to HapticResetAction instead.
    detectHorizontalDragGestures(
        onDragStart = { state.value = dragKey },
        onDragEnd = SnapToItemAction(
            initialOffsetValue,
            finalOffsetValue,
            items,
            selectedItem,
            haptics,
            onSelect,
            offsetState,
            state,
            0,
        ),
        onDragCancel = HapticResetAction(state, offsetState, 0) as () -> Unit,
        onHorizontalDrag = { change, dx -> AccumulateDeltaAction(offsetState, 0).invoke(change, Offset(dx, 0f)) },
    )
}
