/*
 * Adapts tap handling to a function of the tap Offset that drives a selection callback and plays a
 * haptic.
 */
package app.haptic

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// mode 0: selects a fixed value on tap; mode 1: maps the tap position across the scope's width onto a range
internal class SelectionHapticAction private constructor(
    private val mode: Int,
    private val value: Any?,
    private val previous: Any?,
    private val onChange: (Any?) -> Unit,
    private val haptics: HapticFeedbackEngine,
) : Function1<Offset, Unit> {

    /**
     * The Float callback is stored as an Any? callback. In mode 1 it is only ever given the Float
     * computed from the range, so the cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        scope: PointerInputScope,
        range: ClosedFloatingPointRange<Float>,
        onChange: (Float) -> Unit,
        haptics: HapticFeedbackEngine,
    ) : this(1, scope, range, onChange as (Any?) -> Unit, haptics)

    constructor(
        value: Any?,
        previous: Any?,
        haptics: HapticFeedbackEngine,
        onChange: (Any?) -> Unit,
    ) : this(0, value, previous, onChange, haptics)

    override fun invoke(offset: Offset) {
        when (mode) {
            0 -> {
                // The check uses equals, so tapping the value that is already selected gives no
                // haptic and no callback.
                if (value != previous) {
                    haptics.perform(HapticEffect.SELECTION)
                    onChange(value)
                }
            }
            else -> {
                val width = (value as PointerInputScope).size.width.toFloat()
                val fraction = (offset.x / width).coerceIn(0f, 1f)
                @Suppress("UNCHECKED_CAST")
                val range = previous as ClosedFloatingPointRange<Float>
                // The tap's x position is linearly interpolated across the range. With range 0..10
                // and width 200, a tap at x = 50 gives fraction 0.25 and value 2.5. A tap left of
                // the edge clamps to the start of the range. Here the callback runs before the
                // haptic, which is the reverse of mode 0.
                val value = (range.endInclusive - range.start) * fraction + range.start
                onChange(value)
                haptics.perform(HapticEffect.LIGHT_TICK)
            }
        }
    }
}
