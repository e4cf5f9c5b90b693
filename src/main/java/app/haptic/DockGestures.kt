package app.haptic

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

// The tab dock's gestures (DockLayoutContent): the lens follows a horizontal drag and snaps to
// the tab it is over, each tab a tap reports. Both play DragState's tick.

/** The lens offset: [offset] in pixels along the dock (kind 1 the text tabs', kind 2 the icon dock's). */
class StateOffset(val offset: State<Float>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(density: Any?): Any? = IntOffset(offset.value.roundToInt(), 0)
}

/**
 * A text tab's drag: the lens moves with the drag from the selected tab at [baseOffset], a tick
 * plays each time it comes over another tab, and on release it snaps back (dragOffset to 0) while
 * the tab it is over, when not [selected], is reported to [onTap]. [completion] is the compiled
 * form's and always null.
 */
open class TabDragHandler(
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
    /** What [onTap] is told for the tab at [index]. */
    open fun tabAt(index: Int): Any? = items[index]

    override suspend fun invoke(scope: Any?) {
        var over = (baseOffset / tabWidthPx).roundToInt()
        fun release() {
            dragOffset.floatValue = 0f
            offsetState.value = null
            val tab = tabAt(over)
            if (tab != selected) onTap(tab)
        }
        (scope as PointerInputScope).detectHorizontalDragGestures(
            onDragStart = { offsetState.value = item },
            onDragEnd = { release() },
            onDragCancel = { release() },
        ) { change, dragAmount ->
            change.consume()
            dragOffset.floatValue = (dragOffset.floatValue + dragAmount).coerceIn(-baseOffset, tabWidthPx * (items.size - 1) - baseOffset)
            val now = ((baseOffset + dragOffset.floatValue) / tabWidthPx).roundToInt()
            if (now != over) {
                over = now
                dragState.play(HapticEffect.SELECTION)
            }
        }
    }
}

/** The icon dock's drag: as a text tab's, over items that pair each TabKind with its label and icon. */
class DockDragHandler(
    tab: TabKind,
    offsetState: MutableState<Any?>,
    baseOffset: Float,
    tabWidthPx: Float,
    items: List<Any?>,
    selectedTab: TabKind,
    dragState: DragState,
    onTap: (Any?) -> Any?,
    dragOffset: MutableFloatState,
    completion: Continuation<*>?,
) : TabDragHandler(tab, offsetState, baseOffset, tabWidthPx, items, selectedTab, dragState, onTap, dragOffset, completion) {
    override fun tabAt(index: Int): Any? = (items[index] as Pair<*, *>).first
}

/** The icon dock's tap: the same gesture as a text tab's, its payload whether the tab is selected. */
typealias DockTapHandler = DockItemTapHandler

/**
 * A tab's tap: the tick, then the tab goes to [onTap] (reporting the selected one again changes
 * nothing, so [payload], the selection the tap was built with, is not needed).
 */
class TabTapCallback(val item: Any?, val payload: Any?, val dragState: DragState, val onTap: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(offset: Any?): Any? {
        dragState.play(HapticEffect.SELECTION)
        return onTap(item)
    }
}
