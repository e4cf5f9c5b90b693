package app.haptic

import kotlinx.coroutines.CoroutineScope

class WhitelistCoroutine(
    private val repository: WhitelistRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The source set is empty, so this always stores an empty set under "whitelist".
        val whitelist = emptySet<String>().filterTo(linkedSetOf(), WhitelistRepository.PACKAGE_NAME_REGEX::matches)
        // Under the lock a toggle's save takes, so no toggle saves its older set over the reset.
        synchronized(repository) { repository.save("whitelist", whitelist) }
    }
}
