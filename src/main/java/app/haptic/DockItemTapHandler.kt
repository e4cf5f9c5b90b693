package app.haptic

import gesture.PressHandler
import t1.INSTANCE
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Coroutine body for one item's tap gesture. Every invoke builds a fresh instance through create,
 * so a restarted gesture always begins at label 0.
 */
class DockItemTapHandler(
    val itemKey: Any?,
    val offsetState: D.g0_2<Any?>,
    val payload: Any?,
    val dragState: DragState,
    val onTap: B1.l_2<Any?, Any?>,
    completion: Continuation<*>?,
) : v1.l_2(2, completion), B1.p_2<Any?, Any?, Any?> {
    var label = 0
    var pointerScope: Any? = null

    /**
     * The receiver scope is stored on the new instance rather than passed to invokeSuspend,
     * because the state machine only receives the resume result.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<t1.H_2> {
        val handler = DockItemTapHandler(itemKey, offsetState, payload, dragState, onTap, completion)
        handler.pointerScope = value
        return handler
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as h0.G_2, p2 as Continuation<*>) as DockItemTapHandler).invokeSuspend(Result.success(t1.H_2.INSTANCE))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                t1.s_2.throwOnFailure(result)
                val scope = pointerScope as h0.G_2
                val item = itemKey
                // Marks the item as pressed while the pointer is down, then reports the tap.
                val onPress = PressHandler(item, offsetState, null, 1)
                val onTapCallback = TabTapCallback(item, payload, dragState, onTap)
                // Set before the suspending call so that a later resume enters branch 1 instead of
                // building the handlers again.
                label = 1
                if (n.Q0_2.d(scope, onPress, onTapCallback, this, 3) === suspended) {
                    return suspended
                }
            }
            // Resumed after the gesture call has finished. A failed result is rethrown here rather
            // than ignored.
            1 -> t1.s_2.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return t1.H_2.INSTANCE
    }
}
