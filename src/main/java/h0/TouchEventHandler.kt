/*
 * Casts each incoming value to a MotionEvent, forwards it to the owner's onTouchEvent callback and
 * returns Unit.
 */
package h0

import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

class TouchEventHandler(
    val owner: TouchOwner,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any {
        val motionEvent = event as MotionEvent
        owner.onTouchEvent.invoke(motionEvent)
        return Unit
    }
}
