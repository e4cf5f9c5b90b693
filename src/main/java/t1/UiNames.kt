package t1

typealias H_2 = Unit
typealias p_2<A, B> = Pair<A, B>

/** Unit's instance, as the compiled form names it. */
val Unit.INSTANCE: Unit get() = this

object s_2 {
    /** Rethrows the failure a coroutine was resumed with. */
    @JvmStatic fun throwOnFailure(result: Result<Any?>) = result.getOrThrow()
}
