/*
 * Names Compose's animation vector, float spec and float spring types. Declares a plain holder for
 * spline arc parameters and two animation-spec interfaces that take the start value, target and
 * start velocity as vectors.
 */
package l

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec

typealias s_2 = AnimationVector
typealias D_2 = FloatAnimationSpec
typealias E_2 = FloatSpringSpec

/** One arc of an arc spline over [time1, time2] (MultiHolder kind 18). */
class u_2(
    @JvmField val mode: Int,
    @JvmField val time1: Float,
    @JvmField val time2: Float,
    @JvmField val x1: Float,
    @JvmField val y1: Float,
    @JvmField val x2: Float,
    @JvmField val y2: Float,
)

/** A vectorized animation spec: infinite, end velocity, duration, value and velocity at a time. */
interface t_2 {
    /**
     * Takes no arguments, so its answer holds for every start value and target.
     */
    fun a(): Boolean
    fun c(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2
    /**
     * Returns a Long, unlike c, e and f, which return vectors built from the same three inputs.
     */
    fun b(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): Long
    fun e(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2
    fun f(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2
}

/** The float spec animating each dimension of a vector. */
interface v0_2 {
    /**
     * Indexed by vector dimension, so each component can have its own float spec.
     */
    fun get(index: Int): D_2
}
