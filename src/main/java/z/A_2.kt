/*
 * A single mutable process-wide flag that is true until something sets it false.
 */
package z

object A_2 {
    /** Whether new ripples are built by [d_2] rather than [b_2]. */
    @JvmField
    var a = true
}
