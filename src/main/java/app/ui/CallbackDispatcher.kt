/*
 * Packs eight unrelated one-argument callbacks into one class, choosing the branch by kind and
 * casting target and value to fit it. The longest branch turns a drag delta into list scrolling
 * and returns how much of it was used. The others wrap handlers in ScopeCallback objects, cancel a
 * signal, apply a property, collect a draw operation or run a draw request.
 */
package app.ui

import android.os.CancellationSignal
import app.callback.ScopeCallback
import app.audio.ContentBlock
import graphics.DrawScopeState
import app.haptics.ScopeState
import app.lazylist.DragHandler
import app.scroll.ClickHandler
import app.scroll.FocusHandler
import app.scroll.ScrollOffsetProvider
import app.scroll2.DrawOperation
import app.scroll2.DrawRequest
import app.semantics.DrawHelper
import app.semantics.PropertyHolder
import app.semantics.PropertyMap
import kotlin.jvm.internal.Lambda
import kotlin.math.abs

class CallbackDispatcher(private val kind: Int, private val target: Any) : Lambda<Any?>(
    1
), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val transaction = value as DrawScopeState
                (target as ContentBlock).invoke(transaction, null)
                Unit
            }
            1 -> {
                // The delta is negated on entry and again on return, so the caller gets the
                // consumed amount in its own sign.
                var distance = -(value as Number).toFloat()
                val handler = target as DragHandler
                // && binds tighter than ||: a move toward an end that cannot scroll is dropped
                // whole, and the branch returns -0f.
                if (distance < 0f && !handler.canScrollForward() || distance > 0f && !handler.canScrollBackward()) {
                    distance = 0f
                } else {
                    // Leftover below half a pixel may carry over between drags; anything larger
                    // here throws IllegalStateException.
                    check(abs(handler.pendingScroll) <= 0.5f) {
                        "entered drag with non-zero pending scroll: ${handler.pendingScroll}"
                    }
                    handler.pendingScroll += distance
                    // Apply the whole pixels of the pending scroll; remeasure when the layout can't take them.
                    if (abs(handler.pendingScroll) > 0.5f) {
                        val layout = handler.layoutState.value
                        val pending = handler.pendingScroll
                        // Only whole pixels are tried; for example, a pending value of -10.4
                        // rounds to -10.
                        val delta = Math.round(pending)
                        val approach = handler.approachLayout
                        val applied = layout.tryApplyScroll(delta, !handler.lookahead)
                        // When an approach layout exists, both layouts must accept the delta;
                        // otherwise a forced remeasure takes over.
                        if (if (applied && approach != null) approach.tryApplyScroll(delta, true) else applied) {
                            handler.applyLayout(layout, handler.lookahead, true)
                            handler.layoutInvalidation.value = Unit
                            // The reported amount is the pending value before the attempt minus
                            // what is still pending afterwards.
                            handler.notifyScroll(pending - handler.pendingScroll, layout)
                        } else {
                            handler.remeasurement?.forceRemeasure()
                            handler.notifyScroll(pending - handler.pendingScroll, handler.currentLayout())
                        }
                    }
                    // Whatever stays pending past half a pixel counts as unused. For example, with
                    // distance -10 and -3 left, distance becomes -7, and 7 is returned.
                    if (!(abs(handler.pendingScroll) <= 0.5f)) {
                        distance -= handler.pendingScroll
                        handler.pendingScroll = 0f
                    }
                }
                -distance
            }
            2 -> {
                val draftState = value as ScopeState
                // The value is ignored; each call builds a new ScopeCallback around the handler.
                ScopeCallback(3, target as ClickHandler)
            }
            3 -> {
                val draftState = value as ScopeState
                ScopeCallback(5, target as FocusHandler)
            }
            4 -> {
                val cause = value as Throwable?
                if (cause != null) {
                    (target as CancellationSignal).cancel()
                }
                Unit
            }
            5 -> {
                val node = value as PropertyMap
                DrawHelper.applyProperty(node, (target as PropertyHolder).value)
                Unit
            }
            6 -> {
                val drawOperations = value as MutableList<Any?>
                drawOperations.add((target as ScrollOffsetProvider).invoke())
                // Returning true tells the caller that the operation was added.
                true
            }
            else -> {
                val step = value as DrawRequest
                (target as DrawOperation).execute(
                    DrawRequest(
                        null,
                        step.style,
                        step.mode,
                        step.flags,
                        step.key
                    )
                ).result
            }
        }
    }
}
