/*
 * A one-argument callback bound to an AndroidOwner. Kind 0 asks the owner view's parent to send an
 * accessibility event on the view's behalf and returns that call's result. Any other kind checks a
 * scope's membership and then registers snapshot read observation with the owner's invalidate
 * block and an InvalidateTask.
 */
package app.ui

import android.view.accessibility.AccessibilityEvent
import app.haptics.InvalidateTask
import kotlin.jvm.internal.Lambda

class AccessibilityLambda(
    private val owner: AndroidOwner,
    private val kind: Int
) : Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val event = value as AccessibilityEvent
                owner.view.parent.requestSendAccessibilityEvent(owner.view, event)
            }
            else -> {
                val scope = value as ObservedScope
                if (scope in scope.children) {
                    owner.view.snapshotObserver.observeReads(
                        scope,
                        owner.invalidateBlock,
                        InvalidateTask(scope, 10, owner)
                    )
                }
                Unit
            }
        }
    }
}
