/*
 * Runs WhitelistCoroutine on Dispatchers.IO, where it saves a whitelist under the repository lock.
 * Both invoke and launch suspend until that save ends, and the secondary constructor ignores its
 * continuation.
 */
package app.haptic

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhitelistLauncher(private val repository: WhitelistRepository) : suspend (CoroutineScope) -> Unit {
    /** The form WhitelistResetAction launches. */
    constructor(repository: WhitelistRepository, completion: Continuation<*>?) : this(repository)

    override suspend fun invoke(scope: CoroutineScope) = launch()

    suspend fun launch(): Unit = withContext(Dispatchers.IO, WhitelistCoroutine(repository))
}
