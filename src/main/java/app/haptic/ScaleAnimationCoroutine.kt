/*
 * Animates a press pulse on the captured Animatable in two suspending steps. It first moves toward
 * 0.97 with a very stiff spring, then back to 1.0 with a softer one. Each step sets label before
 * calling l.d_2.c, so a resume at label 1 falls through to the settle step and a resume at label 2
 * finishes.
 */
package app.haptic

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class ScaleAnimationCoroutine(
    val animatable: androidx.compose.animation.core.Animatable<*, *>,
    completion: Continuation<*>?,
) : v1.l_2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the press step, 1 while the press step is pending, 2 while the settle step is
     * pending.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScaleAnimationCoroutine(animatable, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ScaleAnimationCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val animatable = this.animatable
        when (label) {
            0 -> {
                result.getOrThrow()
                // Quick press-in
                val pressedScale = 0.97f
                // A damping ratio of 1 means no overshoot. A stiffness of 10000 makes this step
                // far quicker than the 600 used to settle.
                val pressSpec = spring<Float>(1.0f, 10000.0f, null)
                label = 1
                if (l.d_2.c(animatable, pressedScale, pressSpec, this) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Settle back to full size
        val restScale = 1.0f
        val restSpec = spring<Float>(1.0f, 600.0f, null)
        label = 2
        if (l.d_2.c(animatable, restScale, restSpec, this) === suspended) {
            return suspended
        }
        return Unit
    }
}
