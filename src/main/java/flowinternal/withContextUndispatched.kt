package flowinternal

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Runs [block] with [value] in [newContext]; [countOrElement] is the context's thread-context state. */
suspend fun <V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any,
    block: suspend (V) -> Unit,
) = withContext(newContext) { block(value) }
