/*
 * Static adapters that return iterators over primitive arrays, object arrays, iterables, sequences
 * and character sequences, each delegating to the standard library.
 */
package h1

/** Iterators over arrays, for Iterable and Sequence views of them (ActionRunner kinds 1-5). */
object t_2 {
    /**
     * Primitive iterators box each element, since they are typed as iterators of the wrapper type.
     */
    @JvmStatic fun e(array: DoubleArray): Iterator<Double> = array.iterator()
    @JvmStatic fun h(array: CharArray): Iterator<Char> = array.iterator()
    @JvmStatic fun b(array: FloatArray): Iterator<Float> = array.iterator()
    @JvmStatic fun g(array: BooleanArray): Iterator<Boolean> = array.iterator()
    @JvmStatic fun d(array: Array<Any?>): Iterator<Any?> = array.iterator()
}

object I_2 {
    @JvmStatic fun b(iterable: Iterable<*>): Iterator<*> = iterable.iterator()
}

object r_2 {
    /**
     * Takes Any and casts it, so an argument that is not a Sequence fails at the call with
     * ClassCastException.
     */
    @JvmStatic fun a(sequence: Any?): Iterator<*> = (sequence as Sequence<*>).iterator()
}

object J_2 {
    @JvmStatic fun k(text: CharSequence): CharIterator = text.iterator()
}
