/*
 * Drops consecutive equal values from the upstream. Each collection gets its own last-value
 * reference, which starts at the NULL marker and is passed to a kind 0 FlowOperatorCollector.
 */
package flow

import flowinternal.NULL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctUntilChangedFlow(
    val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val lastValue = Ref.ObjectRef<Any?>()
        lastValue.element = NULL
        upstream.collect(FlowOperatorCollector(this, lastValue, collector, 0))
    }
}
