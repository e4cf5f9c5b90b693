/*
 * An object with one constant Unit field and no mutable state.
 */
package z

object u_2 {
    /** Read before a ripple is built; reading it only loads this holder. */
    @JvmField
    val a = Unit
}
