package app.haptics

import androidx.compose.ui.input.pointer.PointerEventPass
import h0.PointerEvent

/** A node that receives pointer events within its bounds (packed width and height). */
interface PointerInputModifierNode {
    fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: Long)

    fun onCancelPointerInput()
}
