/*
 * Wraps detectTapGestures so that a caller holding untyped press and tap handlers and its own
 * continuation can start tap detection. The stored suspend lambda is cast to a four-argument
 * function that takes the continuation last.
 */
package n

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation

object Q0_2 {
    /**
     * Naming onPress and onTap keeps them out of the double-tap and long-press slots, which keep
     * their defaults.
     */
    private val detectTaps: suspend (PointerInputScope, suspend PressGestureScope.(Offset) -> Unit, (Offset) -> Unit) -> Unit =
        { scope, onPress, onTap -> scope.detectTapGestures(onPress = onPress, onTap = onTap) }

    /**
     * detectTapGestures with onPress and onTap (the others defaulted), called with the caller's
     * continuation; [onPress] and [onTap] are in their compiled (Function3, Function1) forms.
     */
    @JvmStatic
    fun d(scope: PointerInputScope, onPress: Any?, onTap: Any?, completion: Continuation<*>, default: Int): Any? =
        (detectTaps as (Any?, Any?, Any?, Continuation<*>) -> Any?)(scope, onPress, onTap, completion)
}
