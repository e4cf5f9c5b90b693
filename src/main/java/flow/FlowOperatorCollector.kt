/*
 * Performs the per-value step of several flow operators in one collector, casting upstream, state
 * and owner according to kind. The secondary constructors fix both the kind and the field layout
 * for the predicate case and the context-switch case.
 */
package flow

import androidx.compose.runtime.MutableState
import coroutinesinternal.threadContextElements
import flowinternal.NULL
import flowinternal.withContextUndispatched
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import ui.TwoValueState

/**
 * Collector shared by several flow operators; [kind] selects the behaviour:
 * 0 drops consecutive duplicates, 1 drops values while a predicate holds,
 * 2 emits into another context without dispatching, anything else updates a UI flag.
 */
class FlowOperatorCollector(
    val upstream: Any?,
    val state: Any?,
    val owner: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Kind 1 stores the stopped flag in upstream, the predicate in state and the downstream
     * collector in owner.
     */
    constructor(
        stopped: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(stopped, predicate, collector, 1)

    /**
     * Kind 2 stores the target context, its thread context elements and a lambda that forwards
     * each value to the collector.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, threadContextElements(context), emitRef(collector), 2)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val lastValue = state as Ref.ObjectRef<Any?>
                val previous = lastValue.element
                // The NULL marker means nothing has been seen yet, so the first value always
                // passes. For example, 1, 1, 2, 1 yields 1, 2, 1.
                if (previous === NULL || previous != value) {
                    lastValue.element = value
                    (owner as FlowCollector<Any?>).emit(value)
                }
            }

            1 -> {
                val stopped = upstream as Ref.BooleanRef
                val collector = owner as FlowCollector<Any?>
                // Once one value fails the predicate, the flag stays set and every later value
                // passes without being tested.
                if (stopped.element) {
                    collector.emit(value)
                } else if (!(state as suspend (Any?) -> Boolean).invoke(value)) {
                    stopped.element = true
                    collector.emit(value)
                }
            }

            2 -> {
                withContextUndispatched(
                    upstream as CoroutineContext,
                    value,
                    state as Any,
                    owner as suspend (Any?) -> Unit,
                )
            }

            else -> {
                // A false input always clears the flag. A true input sets it to the condition
                // applied to the pair's current and target values.
                val enabled = if (value as Boolean) {
                    val condition = (owner as MutableState<*>).value as (Any?, Any?) -> Boolean
                    val pair = state as TwoValueState
                    condition(pair.current(), pair.target.value)
                } else {
                    false
                }
                (upstream as MutableState<Boolean>).value = enabled
            }
        }
    }

    private companion object {
        // Forwards each value to the downstream collector.
        fun emitRef(collector: FlowCollector<Any?>): suspend (Any?) -> Unit = { collector.emit(it) }
    }
}
