package app.haptic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhitelistLauncher(private val repository: WhitelistRepository) {
    /**
     * Runs the store on Dispatchers.IO and suspends the caller until it finishes.
     */
    suspend fun launch(): Unit = withContext(Dispatchers.IO, WhitelistCoroutine(repository))
}
