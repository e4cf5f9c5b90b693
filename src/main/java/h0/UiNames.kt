/*
 * Adapts a pointerInput call whose block arrives untyped by casting it to a suspend
 * PointerInputScope receiver before applying it.
 */
package h0

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

object A_2 {
    /** pointerInput with a suspend block in its compiled (Function2) form. */
    @JvmStatic fun a(modifier: Modifier, key: Any?, block: Any?) = modifier.pointerInput(key, block as suspend PointerInputScope.() -> Unit)
}
