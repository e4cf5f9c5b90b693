/*
 * Publishes the handler's value into shared state for the length of one press, then puts null back
 * once the press ends.
 */
package gesture

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation

/**
 * A tap gesture's onPress: [value] stands in [state] while the pointer is down (kind 1, the dock's
 * tabs, whose lens rises while it does; kind 2, the settings menu's segments, shown pressed).
 * [completion] is the compiled form's and always null.
 */
class PressHandler(val value: Any?, val state: MutableState<Any?>, completion: Continuation<*>?, val kind: Int) : suspend (Any?, Any?) -> Unit {
    override suspend fun invoke(scope: Any?, offset: Any?) {
        state.value = value
        (scope as PressGestureScope).tryAwaitRelease()
        // Also reached when another gesture consumes the pointer, because tryAwaitRelease then
        // returns false instead of throwing.
        state.value = null
    }
}
