/*
 * Skips upstream values while the predicate holds, then passes the first failing value and all
 * later ones. It uses a fresh stopped flag for each collection.
 */
package flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TakeWhileFlow(
    val flow: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val stopped = Ref.BooleanRef()
        flow.collect(FlowOperatorCollector(stopped, collector, predicate))
    }
}
