/*
 * Builds one FloatSpringSpec per animation dimension and holds two composition helpers. w throws
 * IllegalStateException with the given message. W sets a node property through Compose's Updater,
 * which calls the setter only while inserting or when the value differs from the one remembered in
 * the current slot.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package D

import androidx.compose.animation.core.FloatSpringSpec
import l.D_2
import l.s_2
import l.v0_2

/** Spring specs per dimension, with each dimension's visibility threshold taken from [anim]. */
class Y0_2(private val dampingRatio: Float, private val stiffness: Float, private val anim: s_2) : v0_2 {
    /**
     * anim[index] becomes this dimension's visibility threshold, so index must lie within anim's
     * size.
     */
    override fun get(index: Int): D_2 = FloatSpringSpec(dampingRatio, stiffness, anim[index])
}

object d_2 {
    @JvmStatic
    fun w(message: String): Nothing = throw IllegalStateException(message)

    /** Updater.set: runs [setter] (a node's setter) on the current node when [value] is new. */
    @JvmStatic
    fun W(setter: Any, composer: androidx.compose.runtime.Composer, value: Any?) =
        androidx.compose.runtime.Updater<Any?>(composer).set(value, setter as (Any?, Any?) -> Unit)
}
