/*
 * Helpers for code that builds hashes and composes nodes. a and A are one step of the usual
 * hashCode chain for Float and Long fields. x stores a compound key hash in the remembered slot
 * and then applies it to the current node through the given setter.
 */
package A

/** Hash steps shared by the data classes: (acc + hash of the value) * multiplier. */
object a_2 {
    @JvmStatic
    fun a(value: Float, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun A(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    /** Remembers a node's compound key hash and sets it on the node. */
    @JvmStatic
    fun x(hash: Int, composer: androidx.compose.runtime.Composer, value: Int, setter: Any) =
        composer.run { updateRememberedValue(hash); apply(value, setter as (Any?, Int) -> Unit) }
}
