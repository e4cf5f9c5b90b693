package app.haptic

import kotlinx.coroutines.CoroutineScope

class WhitelistCoroutine(
    private val repository: WhitelistRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The source set is empty, so this always stores an empty set under "whitelist".
        val whitelist = emptySet<String>().filterTo(linkedSetOf(), WhitelistRepository.PACKAGE_NAME_REGEX::matches)
        repository.save("whitelist", whitelist)
    }
}
