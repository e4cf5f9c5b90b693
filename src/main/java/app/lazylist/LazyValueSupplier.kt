/*
 * Reads a State each time it is invoked and turns its current value into a result chosen by
 * supplierType. The result is intervals built from a content function, an item provider returned
 * by calling a function, a list, or a ScrollHolder.
 */
package app.lazylist

import androidx.compose.runtime.State
import app.scroll2.ScrollHolder
import kotlin.jvm.internal.Lambda

/**
 * These are the codes for supplierType; any other code falls through to the ScrollHolder cast.
 */
internal const val LazySupplierIntervals = 0
internal const val LazySupplierItemProvider = 1
internal const val LazySupplierList = 2

class LazyValueSupplier(
    val state: State<Any?>,
    val supplierType: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (supplierType) {
            LazySupplierIntervals -> {
                @Suppress("UNCHECKED_CAST")
                val content = state.value as Function1<Any?, Unit>
                LazyIntervals(content)
            }
            LazySupplierItemProvider -> {
                val action = state.value as Function0<*>
                action.invoke() as LazyItemProvider
            }
            LazySupplierList -> {
                // A null value passes through, and a value that is not a List throws.
                state.value as List<*>?
            }
            else -> {
                state.value as ScrollHolder
            }
        }
    }
}
