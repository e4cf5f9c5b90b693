/*
 * Runs as a suspending pointer-input block for one dock item. create copies every captured value
 * into a fresh instance and stores the pointer scope there. invoke then starts invokeSuspend,
 * which on label 0 builds a PressHandler and a TabTapCallback from the captured item, payload,
 * drag state and callback. It passes both, with the scope, to n.Q0_2.d. If that call suspends, the
 * instance returns and is later resumed at label 1.
 */
package app.haptic

import gesture.PressHandler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DockItemTapHandler(
    val itemKey: Any?,
    val offsetState: MutableState<Any?>,
    val payload: Any?,
    val dragState: DragState,
    val onTap: Function1<Any?, Any?>,
    completion: Continuation<*>?,
) : v1.l_2(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var pointerScope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val handler = DockItemTapHandler(itemKey, offsetState, payload, dragState, onTap, completion)
        handler.pointerScope = value
        return handler
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as PointerInputScope, p2 as Continuation<*>) as DockItemTapHandler).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val scope = pointerScope as PointerInputScope
                val item = itemKey
                // Marks the item as pressed while the pointer is down, then reports the tap.
                val onPress = PressHandler(item, offsetState, null, 1)
                val onTapCallback = TabTapCallback(item, payload, dragState, onTap)
                // Set before the call so that a resume after suspension lands in branch 1 and does
                // not build the handlers again.
                label = 1
                if (n.Q0_2.d(scope, onPress, onTapCallback, this, 3) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
