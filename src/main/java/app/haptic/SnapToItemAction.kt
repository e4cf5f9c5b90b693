/*
 * Ends a drag by converting the accumulated offset into an item index, selecting that item with a
 * haptic if it changed, and resetting the drag state.
 */
package app.haptic

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

// mode 0: the items are the selectable values; otherwise each item is a pair whose first element is the value
internal class SnapToItemAction(
    private val startOffset: Float,
    private val endOffset: Float,
    private val items: List<*>,
    private val selected: Any?,
    private val haptics: HapticFeedbackEngine,
    private val onSelect: (Any?) -> Unit,
    private val offsetState: MutableFloatState,
    private val state: MutableState<Any?>,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The index is rounded, then clamped to the list bounds. With offset 130, start 0 and end
        // 60, 130/60 = 2.17, which becomes index 2. The list must be non-empty, because
        // coerceIn(0, -1) throws.
        val snapped = ((offsetState.floatValue + startOffset) / endOffset).roundToInt()
            .coerceIn(0, items.size - 1)
        when (mode) {
            0 -> {
                val target = items[snapped]
                if (target != selected) {
                    haptics.perform(HapticEffect.SELECTION)
                    onSelect(target)
                }
            }
            else -> {
                val target = (items[snapped] as Pair<*, *>).first
                // Pair mode compares by reference identity, while mode 0 uses equals.
                if (target !== selected) {
                    haptics.perform(HapticEffect.SELECTION)
                    onSelect(target)
                }
            }
        }
        // The reset runs whether or not the selection changed, so the next drag starts from offset
        // 0 with no active key.
        state.value = null
        offsetState.floatValue = 0f
    }
}
