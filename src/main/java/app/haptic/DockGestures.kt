/*
 * Pointer-input handlers for the tab dock. A drag moves a lens by adding its deltas into a shared
 * MutableFloatState and, on release, snaps to the tab under it; a tap selects a tab directly.
 * StateOffset reads that same float back as an IntOffset for layout, so the drag handlers and the
 * offset lambda must be given the same state object. Every selection change goes through
 * DragState's feedback engine, so the tick plays together with the callback.
 */
package app.haptic

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

// The tab dock's gestures (DockLayoutContent): the lens follows a drag and snaps to the tab it
// is over, each tab a tap reports. Both play DragState's tick.

/** The lens offset: [offset] in pixels along the dock (kind 1 the text tabs', kind 2 the icon dock's). */
class StateOffset(val offset: State<Float>, val kind: Int) : (Any?) -> Any? {
    /**
     * Rounds the float offset to whole pixels, so 37.6 becomes 38. The y offset stays 0, so the
     * lens moves only horizontally. The argument is ignored.
     */
    override fun invoke(density: Any?): Any? = IntOffset(offset.value.roundToInt(), 0)
}

/**
 * A text tab's drag: snapFlingCoroutine moves the lens with the drag from [baseOffset] and, on
 * release, snaps it to the tab it is over, which goes to [onTap] with the tick when it is not
 * [selected]. [completion] is the compiled form's and always null.
 */
class TabDragHandler(
    val item: Any?,
    val offsetState: MutableState<Any?>,
    val baseOffset: Float,
    val tabWidthPx: Float,
    val items: List<Any?>,
    val selected: Any?,
    val dragState: DragState,
    val onTap: (Any?) -> Any?,
    val dragOffset: MutableFloatState,
    completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    /**
     * Casts the receiver to PointerInputScope, so this handler must be installed inside
     * pointerInput. All drag and snap work is passed to snapFlingCoroutine with the same state
     * objects.
     */
    override suspend fun invoke(scope: Any?) = (scope as PointerInputScope)
        .snapFlingCoroutine(item, offsetState, baseOffset, tabWidthPx, items, selected, dragState.feedback, { onTap(it) }, dragOffset)
}

/**
 * The icon dock's drag, over items that pair each TabKind with its label and icon: the lens
 * follows the drag (AccumulateDeltaAction), snaps on release to the tab it is over, reported with
 * the tick when it is not [selectedTab] (SnapToItemAction mode 1), and goes back on cancel
 * (HapticResetAction).
 */
class DockDragHandler(
    val tab: TabKind,
    val offsetState: MutableState<Any?>,
    val baseOffset: Float,
    val tabWidthPx: Float,
    val items: List<Any?>,
    val selectedTab: TabKind,
    val dragState: DragState,
    val onTap: (Any?) -> Any?,
    val dragOffset: MutableFloatState,
    completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    /**
     * The four detectDragGestures callbacks are passed by position, in the order start, end,
     * cancel, drag. Start marks this tab in offsetState, end snaps and reports, cancel resets the
     * lens, and each drag delta adds into dragOffset. The unchecked casts rely on those action
     * classes implementing the matching function types.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) = (scope as PointerInputScope).detectDragGestures(
        { offsetState.value = tab },
        SnapToItemAction(baseOffset, tabWidthPx, items, selectedTab, dragState.feedback, { onTap(it) }, dragOffset, offsetState, 1),
        HapticResetAction(offsetState, dragOffset, 1) as () -> Unit,
        AccumulateDeltaAction(dragOffset, 1) as (PointerInputChange, Offset) -> Unit,
    )
}

/** A tab's tap: SelectionHapticAction mode 0, the tick and [onTap] when [item] is not [payload]. */
internal fun TabTapCallback(item: Any?, payload: Any?, dragState: DragState, onTap: (Any?) -> Any?): (Offset) -> Unit =
    SelectionHapticAction(item, payload, dragState.feedback) { onTap(it) }
