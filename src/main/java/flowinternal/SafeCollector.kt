/*
 * Forwards each emission unchanged and in order to the wrapped collector, and adds no context
 * check, buffering or state of its own.
 */
package flowinternal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Emits into [collector] on behalf of a flow running in [collectContext]. */
class SafeCollector<T>(
    @JvmField val collector: FlowCollector<T>,
    @JvmField val collectContext: CoroutineContext,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value)
    }

    /** Nothing is held between emissions, so there is nothing to release. */
    fun releaseIntercepted() {}
}
