/*
 * Declares the two things a depth-ordered set needs from each node.
 */
package app.haptics

/** A layout node as the depth-sorted set sees it: attached or not, and its depth in the tree. */
interface E_2 {
    fun B(): Boolean

    val depth: Int
}
