@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package D

import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import l.D_2
import l.s_2
import l.v0_2

/** Spring specs per dimension, with each dimension's visibility threshold taken from [anim]. */
class Y0_2(private val dampingRatio: Float, private val stiffness: Float, private val anim: s_2) : v0_2 {
    override fun get(index: Int): D_2 = FloatSpringSpec(dampingRatio, stiffness, anim[index])
}

object d_2 {
    @JvmStatic
    fun w(message: String): Nothing = throw IllegalStateException(message)

    /** The changed flags a restarted composable passes on. */
    @JvmStatic
    fun b0(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** Updater.set: runs [setter] (a node's setter) on the current node when [value] is new. */
    @JvmStatic
    fun W(setter: Any, composer: androidx.compose.runtime.Composer, value: Any?) =
        androidx.compose.runtime.Updater<Any?>(composer).set(value, setter as (Any?, Any?) -> Unit)
}

object ComposerUpdater {
    /** A snapshot state holding [value]. */
    @JvmStatic
    fun create(value: Any?): MutableState<Any?> = mutableStateOf(value)

    /** A snapshot state holding [value], compared by [policy]. */
    @JvmStatic
    fun createState(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState<Any?> = mutableStateOf(value, policy)

    /** A snapshot float state. */
    @JvmStatic
    fun createAnimatable(value: Float): MutableFloatState = mutableFloatStateOf(value)

    /** The default (structural equality) policy of snapshot states. */
    @JvmStatic
    fun ensurePolicy(): SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

typealias n0_2 = androidx.compose.runtime.State<List<String>?>
