/*
 * Wraps a flow so that a completion action sees its outcome. On failure the action runs with the
 * error through a ThrowingCollector, and the error is rethrown. On success the action runs with
 * null against a SafeCollector that can emit downstream.
 */
package flow

import flowinternal.SafeCollector
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Runs an action once the upstream flow finishes, normally or with an error. */
class SafeCollectFlow(
    val flow: Flow<Any?>,
    val collector: suspend FlowCollector<Any?>.(Throwable?) -> Unit,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            flow.collect(collector)
        } catch (e: Throwable) {
            ThrowingCollector(e).invokeSafely(this.collector, e)
            throw e
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            this.collector.invoke(safeCollector, null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
