/*
 * Tracks the one press a host view draws. Adding a ripple replaces any earlier press and asks for
 * a redraw, while removing one only forgets it.
 */
package ripple

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/** Holds the ripple of the current press until it is removed. */
class RippleHostView {
    /**
     * Readable by anyone, but set only through addRipple and removeRipple.
     */
    var press: PressInteraction.Press? = null
        private set

    fun addRipple(
        interaction: PressInteraction.Press,
        bounded: Boolean,
        size: Size,
        radius: Int,
        color: Color,
        alpha: Float,
        onInvalidateRipple: () -> Unit,
    ) {
        press = interaction
        // Runs after press is set, so a redraw it triggers already sees the new press.
        onInvalidateRipple()
    }

    fun removeRipple() {
        press = null
    }
}
