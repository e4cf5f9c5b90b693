/*
 * Background and clickable modifiers for callers holding raw values, where each colour is
 * Color.value's bits in a Long. In d, passing enabled = false with default = 4 still gives an
 * enabled click, and the value onClick returns is discarded.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

// background and clickable with packed colours.

object a_2 {
    /**
     * The shape clips only the painted background, not the content; for example, a circle shape
     * paints a round fill behind square content.
     */
    @JvmStatic fun b(modifier: Modifier, color: Long, shape: Shape) = modifier.background(Color(color.toULong()), shape)

    /** clickable; bit 2 of [default] leaves enabled at its default, true. */
    @JvmStatic
    fun d(modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean, role: Role?, onClick: () -> Any?, default: Int) =
        modifier.clickable(interactionSource, indication, enabled || default and 4 != 0, role = role) { onClick() }
}
