/*
 * Wraps VectorizedFloatAnimationSpec over the s_2 vector type, so its four queries can be called
 * directly: end velocity, total duration in nanoseconds, and the value and velocity at a play
 * time.
 */
package Q0

import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import l.s_2
import l.v0_2

/** A vectorized spec animating every dimension with the float spec [anims] gives for it. */
class b_2(@JvmField val kind: Int, @JvmField val anims: v0_2) {
    /**
     * Only the float spec at index 0 is read, and VectorizedFloatAnimationSpec applies that one
     * spec to every dimension of s_2. Spring specs from Y0_2 therefore all use dimension 0's
     * threshold here.
     */
    private val spec = VectorizedFloatAnimationSpec<s_2>(anims.get(0))

    fun c(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 = spec.getEndVelocity(initialValue, targetValue, initialVelocity)

    /**
     * The duration depends on the start, the target and the starting velocity, so callers must
     * pass the same three values to e and f for the whole run.
     */
    fun b(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): Long = spec.getDurationNanos(initialValue, targetValue, initialVelocity)

    fun e(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 =
        spec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    fun f(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 =
        spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
}
