package app.hook

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Coroutine dispatcher on a Handler's looper: dispatch posts the block, and a delay posts the
 * resumption (RunnableTask kind 0), removed again when the continuation is cancelled
 * (ActionLambda kind 0).
 */
@OptIn(InternalCoroutinesApi::class)
class LooperDispatcher(@JvmField val handler: Handler) : CoroutineDispatcher(), Delay {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val task = RunnableTask(continuation, 0, this)
        handler.postDelayed(task, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { ActionLambda(this, 0, task).invoke(it) }
    }
}
