/*
 * A zero-argument function that always returns false, shared through one companion instance.
 */
package app.util.functions

import kotlin.jvm.internal.Lambda

class FalseSupplier(arity: Int) : Lambda<Boolean>(arity), Function0<Boolean> {
    override fun invoke() = false
    companion object { val falseSupplier = FalseSupplier(0) }
}
