package coroutinesinternal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** Counts the thread-context elements of [context]. */
fun threadContextElements(context: CoroutineContext): Any =
    context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }
