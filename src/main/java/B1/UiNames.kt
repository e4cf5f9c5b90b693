/*
 * Short aliases for plain Kotlin function types taking zero to three arguments.
 */
package B1

typealias a_2 = () -> Any?
typealias l_2<P1, R> = (P1) -> R
typealias p_2<P1, P2, R> = (P1, P2) -> R
typealias q_2<P1, P2, P3, R> = (P1, P2, P3) -> R
