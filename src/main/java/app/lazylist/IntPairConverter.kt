/*
 * Turns a saved value back into a state: type 0 yields Unit, and any other type builds a
 * LazyListState from a two-Int list.
 */
package app.lazylist

import kotlin.jvm.internal.Lambda

class IntPairConverter(arity: Int, private val sliderType: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (sliderType) {
            0 -> Unit
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as List<Int>
                // The list needs at least two entries, or indexing throws; entries past the second
                // are ignored.
                LazyListState(list[0], list[1])
            }
        }
    }

    companion object {
        val unitLambda = IntPairConverter(1, 0)
        val intPairLambda = IntPairConverter(1, 1)
    }
}
