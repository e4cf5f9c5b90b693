/*
 * Rejects every emission by rethrowing a stored failure, and runs completion actions so that their
 * own errors carry the original cause.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

/** A collector that rethrows [e] on any emission, so an action run after a failure cannot emit. */
class ThrowingCollector(@JvmField val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }

    /** Runs [action] with [cause]; an error it throws keeps [cause] as a suppressed exception. */
    suspend fun invokeSafely(action: suspend FlowCollector<Any?>.(Throwable?) -> Unit, cause: Throwable?) {
        try {
            action(cause)
        } catch (e: Throwable) {
            // The identity check is needed because Throwable.addSuppressed throws when an
            // exception is asked to suppress itself.
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }
}
