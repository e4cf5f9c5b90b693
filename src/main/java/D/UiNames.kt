/*
 * Short aliases for Compose runtime types, and one-line extensions that forward to Composer
 * members, so calling code can open and close groups and nodes, use remembered slots, run change
 * checks and read composition locals through these names. A reusable node opened with Y is created
 * with l or reused with h0 and then closed with p(true).
 */
package D

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

typealias q_2 = Composer
typealias g0_2<T> = MutableState<T>
typealias j0_2 = MutableFloatState
typealias Z0_2 = State<*>

object m_2 {
    /** Composer.Empty: a slot nothing was remembered in. */
    @JvmField val a: Any = Composer.Empty
}

fun j0_2.g(): Float = floatValue

/**
 * B and P are used together: when B() is true, the caller may call P() to skip the rest of the
 * group and keep what was composed before.
 */
fun q_2.B(): Boolean = skipping
fun q_2.P() = skipToGroupEnd()
@OptIn(InternalComposeApi::class)
val q_2.P: Int get() = compoundKeyHash
val q_2.O_3: Boolean get() = inserting
/**
 * Every group started with U must be closed with p(false) at the same level, or the slot table's
 * group structure is broken.
 */
fun q_2.U(key: Int) = startReplaceGroup(key)
/** Ends a node (true) or a replace group (false). */
fun q_2.p(node: Boolean) = if (node) endNode() else endReplaceGroup()
fun q_2.K(): Any? = rememberedValue()
fun q_2.e0(value: Any?) = updateRememberedValue(value)
fun q_2.f(value: Any?) = changed(value)
/**
 * h compares by identity through changedInstance, while f uses equals, so two equal but distinct
 * objects count as changed only under h.
 */
fun q_2.h(value: Any?) = changedInstance(value)
fun q_2.c(value: Float) = changed(value)
fun q_2.g(value: Boolean) = changed(value)
@OptIn(InternalComposeApi::class)
fun q_2.k(local: CompositionLocal<*>): Any? = consume(local)
fun q_2.m() = currentCompositionLocalMap
fun q_2.Y() = startReusableNode()
fun q_2.l(factory: () -> Any?) = createNode(factory)
fun q_2.h0() = useNode()
