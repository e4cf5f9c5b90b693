/*
 * Adds fixed offsets to two incoming sizes and constrains each with ScrollMath using durationMs.
 * It then passes the sizes, an empty map and the given block to state.scope.layout.
 */
package app.lazylist

import app.math.ScrollMath
import app.scroll.ScrollBehavior
import kotlin.jvm.internal.Lambda

/**
 * Lays out at the given sizes plus [offsetX] and [offsetY], each resolved against [durationMs],
 * with the given placement block.
 */
class ScrollToLambda(
    val state: ScrollBehavior,
    val durationMs: Long,
    val offsetX: Int,
    val offsetY: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 and p2 must be Numbers, and toInt drops any fraction; p3 must be a one-argument
        // function.
        val mainAxisRaw = (p1 as Number).toInt()
        val crossAxisRaw = (p2 as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        val cancellableContinuation =
            p3 as Function1<Any?, Unit>

        // The offset is added before constraining, so 100 with offsetX 8 passes 108, and offsetY
        // goes only to the cross axis.
        val mainAxisSize = ScrollMath.constrainMain(mainAxisRaw + offsetX, durationMs)
        val crossAxisSize = ScrollMath.constrainCross(crossAxisRaw + offsetY, durationMs)

        return state.scope.layout(
            mainAxisSize,
            crossAxisSize,
            emptyMap(),
            cancellableContinuation
        )
    }
}
