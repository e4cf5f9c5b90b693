/*
 * Names Unit and Pair, and exposes Unit itself as INSTANCE.
 */
package t1

typealias H_2 = Unit
typealias p_2<A, B> = Pair<A, B>

/** Unit's instance, as the compiled form names it. */
val Unit.INSTANCE: Unit get() = this
