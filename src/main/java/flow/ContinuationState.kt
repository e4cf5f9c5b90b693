/*
 * Resumes a suspended call of Flow.first. It records the resume result, marks index with the sign
 * bit and invokes first again with itself as the continuation, so first restores its saved state
 * from these fields.
 */
package flow

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class ContinuationState(
    completion: Continuation<Any?>?,
) : Continuation<Any?> {
    private val completion = completion

    override val context get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        invokeSuspend(result)
    }

    var resultRef: Ref.ObjectRef<Any?>? = null
    var owner: CollectorLambda? = null
    var result: Result<Any?> = Result.success(null)
    var index = 0

    fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the call as resuming rather than starting fresh.
        index = index or Int.MIN_VALUE
        // Re-enters first(), which restores its state from this continuation.
        val first: suspend Flow<Any?>.(suspend (Any?) -> Boolean) -> Any? = Flow<Any?>::first
        @Suppress("UNCHECKED_CAST")
        return (first as Function3<Flow<Any?>?, Any?, Continuation<Any?>, Any?>).invoke(null, null, this)
    }
}
