/*
 * Runs one of two suspend actions chosen by kind. Kind 0 forwards the result of a sharing command
 * handler to a flow collector. Every other kind sets a state to a value for the length of a press
 * gesture and clears it afterwards.
 */
package flow

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import app.haptic.HapticSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
/**
 * Kind 0 emits the result of a [CollectLatestLambda] for each value;
 * other kinds hold [value] in a state while a press lasts.
 */
class TransformSuspendLambda private constructor(
    val kind: Int,
    val value: Any?,
    val emitter: Any?,
) : suspend (Any?, Any?) -> Unit {

    constructor(transform: CollectLatestLambda) : this(0, null, transform)

    constructor(value: Any?, emitter: MutableState<Any?>, kind: Int) : this(kind, value, emitter)

    override suspend fun invoke(receiver: Any?, argument: Any?) {
        when (kind) {
            0 -> {
                val collector = receiver as FlowCollector<Any?>
                // The handler returns Unit, so each command emits Unit downstream after its side
                // effect finishes. A START command emits only once the upstream collection ends.
                collector.emit((emitter as CollectLatestLambda).invoke(argument as SharingCommand))
            }

            1 -> {
                val scope = receiver as PressGestureScope
                val state = emitter as MutableState<Any?>
                state.value = value
                // tryAwaitRelease suspends until the press is released or cancelled, and the state
                // is reset to null in either case.
                scope.tryAwaitRelease()
                state.value = null
            }

            else -> {
                val scope = receiver as PressGestureScope
                val state = emitter as MutableState<Any?>
                state.value = value as HapticSettings
                scope.tryAwaitRelease()
                state.value = null
            }
        }
    }
}
